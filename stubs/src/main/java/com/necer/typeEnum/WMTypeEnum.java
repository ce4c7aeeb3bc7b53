// Stand-in for com.necer.typeEnum.WMTypeEnum (the app's modified copy of NCalendar, not served):
// TYPE_WEEK_TIME shows each day with its weekday.
package com.necer.typeEnum;

public enum WMTypeEnum {
    TYPE_WEEK_TIME
}
