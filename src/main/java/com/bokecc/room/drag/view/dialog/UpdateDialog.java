package com.bokecc.room.drag.view.dialog;

/**
 * 版本更新提示：单按钮的通用弹窗
 */
public class UpdateDialog extends CCCommonDialog {
}
