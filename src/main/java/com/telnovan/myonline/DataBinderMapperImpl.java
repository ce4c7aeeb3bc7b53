/*
 * Maps this app's Android layout resource ids to their data-binding classes, and answers the
 * reverse and helper lookups that the data-binding library asks a mapper for. A request enters
 * getDataBinder with an R.layout id. INTERNAL_LAYOUT_ID_LOOKUP turns that id into an internal
 * number from 1 to 70, and the range of that number picks one of two switch methods. The chosen
 * case checks the root view's tag string before it builds the matching binding. getLayoutId goes
 * the other way, from a tag string back to the R.layout id, through InnerLayoutIdLookup, while
 * convertBrIdToString names variable ids from InnerBrLookup. All tables are filled once in static
 * initializers and only read afterwards, so no call order is needed beyond class loading.
 */
package com.telnovan.myonline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnovan.myonline.databinding.ActivityBaseWebBindingImpl;
import com.telnovan.myonline.databinding.ActivityMainBindingImpl;
import com.telnovan.myonline.databinding.ActivityMainDraftBindingImpl;
import com.telnovan.myonline.databinding.ActivityWebBindingImpl;
import com.telnovan.myonline.databinding.AnswerDeatilFragmentBindingImpl;
import com.telnovan.myonline.databinding.AnswerFragmentBindingImpl;
import com.telnovan.myonline.databinding.ApiActivityBindingImpl;
import com.telnovan.myonline.databinding.ChangePasswordActivityBindingImpl;
import com.telnovan.myonline.databinding.CourseDetailActivityBindingImpl;
import com.telnovan.myonline.databinding.CourseHomeListItemBindingImpl;
import com.telnovan.myonline.databinding.CourseListActivityBindingImpl;
import com.telnovan.myonline.databinding.CourseListItemBindingImpl;
import com.telnovan.myonline.databinding.CourseLiveDetailFragmentBindingImpl;
import com.telnovan.myonline.databinding.CourseLiveDetailHistoryItemBindingImpl;
import com.telnovan.myonline.databinding.CourseLiveDetailLaterItemBindingImpl;
import com.telnovan.myonline.databinding.CourseLiveDetailTodayItemBindingImpl;
import com.telnovan.myonline.databinding.CourseSelectDetailActivityBindingImpl;
import com.telnovan.myonline.databinding.CourseSelectDetailLookItemBindingImpl;
import com.telnovan.myonline.databinding.CourseSelectListFragmentBindingImpl;
import com.telnovan.myonline.databinding.CourseSelectListItemBindingImpl;
import com.telnovan.myonline.databinding.CourseVideoDetailFragmentBindingImpl;
import com.telnovan.myonline.databinding.CourseVideoDetailItemBindingImpl;
import com.telnovan.myonline.databinding.DialogUserPrivateBindingImpl;
import com.telnovan.myonline.databinding.ErrorBookFragmentBindingImpl;
import com.telnovan.myonline.databinding.ForgetPsdSecondStepActivityBindingImpl;
import com.telnovan.myonline.databinding.HomeFragmentBindingImpl;
import com.telnovan.myonline.databinding.HomePageActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassAboutActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassCorrectActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassDetailContentFragmentBindingImpl;
import com.telnovan.myonline.databinding.IclassErrorDetailActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassErrorLayoutBindingImpl;
import com.telnovan.myonline.databinding.IclassJsDetailActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassLoadingDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassMessageActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassMessageFragmentBindingImpl;
import com.telnovan.myonline.databinding.IclassMessageItemBindingImpl;
import com.telnovan.myonline.databinding.IclassMonthItemBindingImpl;
import com.telnovan.myonline.databinding.IclassPaintViewLayoutBindingImpl;
import com.telnovan.myonline.databinding.IclassSelectorLeftTipsDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassSelectorTipsDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassStartTestDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassStatisticsActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassTestActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassTestDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassTestFragmentBindingImpl;
import com.telnovan.myonline.databinding.IclassTestListActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassTestListItemBindingImpl;
import com.telnovan.myonline.databinding.IclassTestMenuItemBindingImpl;
import com.telnovan.myonline.databinding.IclassTestSubListItemBindingImpl;
import com.telnovan.myonline.databinding.IclassTipsDialogBindingImpl;
import com.telnovan.myonline.databinding.IclassToolbarLayoutBindingImpl;
import com.telnovan.myonline.databinding.IclassTrainActivityBindingImpl;
import com.telnovan.myonline.databinding.IclassTrainListItemBindingImpl;
import com.telnovan.myonline.databinding.IclassTrainSubjectItemBindingImpl;
import com.telnovan.myonline.databinding.IclassTrainlistActivityBindingImpl;
import com.telnovan.myonline.databinding.IncludeRecyclerviewBindingImpl;
import com.telnovan.myonline.databinding.LoginActivityBindingImpl;
import com.telnovan.myonline.databinding.LoginByPhoneActivityBindingImpl;
import com.telnovan.myonline.databinding.LoginByPsdActivityBindingImpl;
import com.telnovan.myonline.databinding.MainTabFragmentHomeNavBindingImpl;
import com.telnovan.myonline.databinding.MainTabLayoutNavItemBindingImpl;
import com.telnovan.myonline.databinding.MyDetailActivityBindingImpl;
import com.telnovan.myonline.databinding.MyFragmentBindingImpl;
import com.telnovan.myonline.databinding.MySettingActivityBindingImpl;
import com.telnovan.myonline.databinding.RegisterActivityBindingImpl;
import com.telnovan.myonline.databinding.SettingPersonDataActivityBindingImpl;
import com.telnovan.myonline.databinding.SetttingResetLoginPsdActivityBindingImpl;
import com.telnovan.myonline.databinding.SplashActivityBindingImpl;
import com.telnovan.myonline.databinding.TrainListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and overrides its lookup methods. It declares no instance
 * fields, so every instance behaves the same and all lookups read the shared static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder therefore reads 0 as "layout not handled here". The values run without
   * gaps up to 70, and the block dispatch in getDataBinder relies on that.
   */
  private static final int LAYOUT_ACTIVITYBASEWEB = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMAINDRAFT = 3;

  private static final int LAYOUT_ACTIVITYWEB = 4;

  private static final int LAYOUT_ANSWERDEATILFRAGMENT = 5;

  private static final int LAYOUT_ANSWERFRAGMENT = 6;

  private static final int LAYOUT_APIACTIVITY = 7;

  private static final int LAYOUT_CHANGEPASSWORDACTIVITY = 8;

  private static final int LAYOUT_COURSEDETAILACTIVITY = 9;

  private static final int LAYOUT_COURSEHOMELISTITEM = 10;

  private static final int LAYOUT_COURSELISTACTIVITY = 11;

  private static final int LAYOUT_COURSELISTITEM = 12;

  private static final int LAYOUT_COURSELIVEDETAILFRAGMENT = 13;

  private static final int LAYOUT_COURSELIVEDETAILHISTORYITEM = 14;

  private static final int LAYOUT_COURSELIVEDETAILLATERITEM = 15;

  private static final int LAYOUT_COURSELIVEDETAILTODAYITEM = 16;

  private static final int LAYOUT_COURSESELECTDETAILACTIVITY = 17;

  private static final int LAYOUT_COURSESELECTDETAILLOOKITEM = 18;

  private static final int LAYOUT_COURSESELECTLISTFRAGMENT = 19;

  private static final int LAYOUT_COURSESELECTLISTITEM = 20;

  private static final int LAYOUT_COURSEVIDEODETAILFRAGMENT = 21;

  private static final int LAYOUT_COURSEVIDEODETAILITEM = 22;

  private static final int LAYOUT_DIALOGUSERPRIVATE = 23;

  private static final int LAYOUT_ERRORBOOKFRAGMENT = 24;

  private static final int LAYOUT_FORGETPSDSECONDSTEPACTIVITY = 25;

  private static final int LAYOUT_HOMEFRAGMENT = 26;

  private static final int LAYOUT_HOMEPAGEACTIVITY = 27;

  private static final int LAYOUT_ICLASSABOUTACTIVITY = 28;

  private static final int LAYOUT_ICLASSCORRECTACTIVITY = 29;

  private static final int LAYOUT_ICLASSDETAILCONTENTFRAGMENT = 30;

  private static final int LAYOUT_ICLASSERRORDETAILACTIVITY = 31;

  private static final int LAYOUT_ICLASSERRORLAYOUT = 32;

  private static final int LAYOUT_ICLASSJSDETAILACTIVITY = 33;

  private static final int LAYOUT_ICLASSLOADINGDIALOG = 34;

  private static final int LAYOUT_ICLASSMESSAGEACTIVITY = 35;

  private static final int LAYOUT_ICLASSMESSAGEFRAGMENT = 36;

  private static final int LAYOUT_ICLASSMESSAGEITEM = 37;

  private static final int LAYOUT_ICLASSMONTHITEM = 38;

  private static final int LAYOUT_ICLASSPAINTVIEWLAYOUT = 39;

  private static final int LAYOUT_ICLASSSELECTORLEFTTIPSDIALOG = 40;

  private static final int LAYOUT_ICLASSSELECTORTIPSDIALOG = 41;

  private static final int LAYOUT_ICLASSSTARTTESTDIALOG = 42;

  private static final int LAYOUT_ICLASSSTATISTICSACTIVITY = 43;

  private static final int LAYOUT_ICLASSTESTACTIVITY = 44;

  private static final int LAYOUT_ICLASSTESTDIALOG = 45;

  private static final int LAYOUT_ICLASSTESTFRAGMENT = 46;

  private static final int LAYOUT_ICLASSTESTLISTACTIVITY = 47;

  private static final int LAYOUT_ICLASSTESTLISTITEM = 48;

  private static final int LAYOUT_ICLASSTESTMENUITEM = 49;

  /**
   * 50 is the last id that internalGetViewDataBinding0 handles.
   */
  private static final int LAYOUT_ICLASSTESTSUBLISTITEM = 50;

  /**
   * 51 is the first id above the block boundary of 50, so internalGetViewDataBinding1 handles it.
   */
  private static final int LAYOUT_ICLASSTIPSDIALOG = 51;

  private static final int LAYOUT_ICLASSTOOLBARLAYOUT = 52;

  private static final int LAYOUT_ICLASSTRAINACTIVITY = 53;

  /**
   * This constant is 56 although it is declared before 54 and 55. The values rise in the order of
   * the layout names in the static block below: iclass_train_activity (53), iclass_train_list_item
   * (54), iclass_train_subject_item (55), iclass_trainlist_activity (56). Any renumbering must
   * keep each value unique and above 0, and must leave it as a case in the switch method that its
   * range selects.
   */
  private static final int LAYOUT_ICLASSTRAINLISTACTIVITY = 56;

  /**
   * Here the value decides the block, not the declaration order. 54 and 55 are both above 50, so
   * internalGetViewDataBinding1 handles them, just as it handles 56.
   */
  private static final int LAYOUT_ICLASSTRAINLISTITEM = 54;

  private static final int LAYOUT_ICLASSTRAINSUBJECTITEM = 55;

  private static final int LAYOUT_INCLUDERECYCLERVIEW = 57;

  private static final int LAYOUT_LOGINACTIVITY = 58;

  private static final int LAYOUT_LOGINBYPHONEACTIVITY = 59;

  private static final int LAYOUT_LOGINBYPSDACTIVITY = 60;

  private static final int LAYOUT_MAINTABFRAGMENTHOMENAV = 61;

  private static final int LAYOUT_MAINTABLAYOUTNAVITEM = 62;

  private static final int LAYOUT_MYDETAILACTIVITY = 63;

  private static final int LAYOUT_MYFRAGMENT = 64;

  private static final int LAYOUT_MYSETTINGACTIVITY = 65;

  private static final int LAYOUT_REGISTERACTIVITY = 66;

  private static final int LAYOUT_SETTINGPERSONDATAACTIVITY = 67;

  private static final int LAYOUT_SETTTINGRESETLOGINPSDACTIVITY = 68;

  private static final int LAYOUT_SPLASHACTIVITY = 69;

  /**
   * 70 is the highest id. With 50 ids per block, the ids fill two blocks: 1 to 50 and 51 to 70.
   */
  private static final int LAYOUT_TRAINLISTFRAGMENT = 70;

  /**
   * Keys are R.layout ids and values are the internal numbers above. The initial capacity of 70
   * fits the 70 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each R.layout id is put once. If a layout were missing here, getDataBinder would return null
    // for it even if a switch case for its internal id existed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.activity_base_web, LAYOUT_ACTIVITYBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.activity_main_draft, LAYOUT_ACTIVITYMAINDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.answer_deatil_fragment, LAYOUT_ANSWERDEATILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.answer_fragment, LAYOUT_ANSWERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.api_activity, LAYOUT_APIACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.change_password_activity, LAYOUT_CHANGEPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_detail_activity, LAYOUT_COURSEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_home_list_item, LAYOUT_COURSEHOMELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_list_activity, LAYOUT_COURSELISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_list_item, LAYOUT_COURSELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_live_detail_fragment, LAYOUT_COURSELIVEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_live_detail_history_item, LAYOUT_COURSELIVEDETAILHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_live_detail_later_item, LAYOUT_COURSELIVEDETAILLATERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_live_detail_today_item, LAYOUT_COURSELIVEDETAILTODAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_select_detail_activity, LAYOUT_COURSESELECTDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_select_detail_look_item, LAYOUT_COURSESELECTDETAILLOOKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_select_list_fragment, LAYOUT_COURSESELECTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_select_list_item, LAYOUT_COURSESELECTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_video_detail_fragment, LAYOUT_COURSEVIDEODETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.course_video_detail_item, LAYOUT_COURSEVIDEODETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.dialog_user_private, LAYOUT_DIALOGUSERPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.error_book_fragment, LAYOUT_ERRORBOOKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.forget_psd_second_step_activity, LAYOUT_FORGETPSDSECONDSTEPACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.home_page_activity, LAYOUT_HOMEPAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_about_activity, LAYOUT_ICLASSABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_correct_activity, LAYOUT_ICLASSCORRECTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_detail_content_fragment, LAYOUT_ICLASSDETAILCONTENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_error_detail_activity, LAYOUT_ICLASSERRORDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_error_layout, LAYOUT_ICLASSERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_js_detail_activity, LAYOUT_ICLASSJSDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_loading_dialog, LAYOUT_ICLASSLOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_message_activity, LAYOUT_ICLASSMESSAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_message_fragment, LAYOUT_ICLASSMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_message_item, LAYOUT_ICLASSMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_month_item, LAYOUT_ICLASSMONTHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_paint_view_layout, LAYOUT_ICLASSPAINTVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_selector_left_tips_dialog, LAYOUT_ICLASSSELECTORLEFTTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_selector_tips_dialog, LAYOUT_ICLASSSELECTORTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_start_test_dialog, LAYOUT_ICLASSSTARTTESTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_statistics_activity, LAYOUT_ICLASSSTATISTICSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_activity, LAYOUT_ICLASSTESTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_dialog, LAYOUT_ICLASSTESTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_fragment, LAYOUT_ICLASSTESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_list_activity, LAYOUT_ICLASSTESTLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_list_item, LAYOUT_ICLASSTESTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_menu_item, LAYOUT_ICLASSTESTMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_test_sub_list_item, LAYOUT_ICLASSTESTSUBLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_tips_dialog, LAYOUT_ICLASSTIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_toolbar_layout, LAYOUT_ICLASSTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_train_activity, LAYOUT_ICLASSTRAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_train_list_item, LAYOUT_ICLASSTRAINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_train_subject_item, LAYOUT_ICLASSTRAINSUBJECTITEM);
    // iclass_trainlist_activity gets 56, one above iclass_train_subject_item, so the internal
    // numbers still rise by one per entry in this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.iclass_trainlist_activity, LAYOUT_ICLASSTRAINLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.include_recyclerview, LAYOUT_INCLUDERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.login_by_phone_activity, LAYOUT_LOGINBYPHONEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.login_by_psd_activity, LAYOUT_LOGINBYPSDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.main_tab_fragment_home_nav, LAYOUT_MAINTABFRAGMENTHOMENAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.main_tab_layout_nav_item, LAYOUT_MAINTABLAYOUTNAVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.my_detail_activity, LAYOUT_MYDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.my_fragment, LAYOUT_MYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.my_setting_activity, LAYOUT_MYSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.register_activity, LAYOUT_REGISTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.setting_person_data_activity, LAYOUT_SETTINGPERSONDATAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.settting_reset_login_psd_activity, LAYOUT_SETTTINGRESETLOGINPSDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    // This is the last of the 70 entries, giving the highest internal id, 70.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnovan.myonline.R.layout.train_list_fragment, LAYOUT_TRAINLISTFRAGMENT);
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts the view only when its tag equals the expected
   * "layout/<name>_0" literal, then builds that layout's binding around the view. The literal is
   * the receiver of equals, so a tag that is not a String never matches and falls through to the
   * exception. A mismatch throws IllegalArgumentException with the layout name and the tag that
   * was received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId arrives here only through getDataBinder, whose block check sends ids 1 to 50 to
    // this method.
    switch(internalId) {
      // Example: a view from activity_base_web tagged "layout/activity_base_web_0" yields an
      // ActivityBaseWebBindingImpl. The same id with a view tagged "layout/activity_web_0" throws,
      // because the tag must name the same layout as the id.
      case  LAYOUT_ACTIVITYBASEWEB: {
        if ("layout/activity_base_web_0".equals(tag)) {
          return new ActivityBaseWebBindingImpl(component, view);
        }
        // The received tag is put in the message, so a view that carries another layout's tag can
        // be told apart from one with a malformed tag.
        throw new IllegalArgumentException("The tag for activity_base_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINDRAFT: {
        if ("layout/activity_main_draft_0".equals(tag)) {
          return new ActivityMainDraftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_draft is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ANSWERDEATILFRAGMENT: {
        if ("layout/answer_deatil_fragment_0".equals(tag)) {
          return new AnswerDeatilFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for answer_deatil_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ANSWERFRAGMENT: {
        if ("layout/answer_fragment_0".equals(tag)) {
          return new AnswerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for answer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_APIACTIVITY: {
        if ("layout/api_activity_0".equals(tag)) {
          return new ApiActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for api_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEPASSWORDACTIVITY: {
        if ("layout/change_password_activity_0".equals(tag)) {
          return new ChangePasswordActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_password_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDETAILACTIVITY: {
        if ("layout/course_detail_activity_0".equals(tag)) {
          return new CourseDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEHOMELISTITEM: {
        if ("layout/course_home_list_item_0".equals(tag)) {
          return new CourseHomeListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_home_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELISTACTIVITY: {
        if ("layout/course_list_activity_0".equals(tag)) {
          return new CourseListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELISTITEM: {
        if ("layout/course_list_item_0".equals(tag)) {
          return new CourseListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELIVEDETAILFRAGMENT: {
        if ("layout/course_live_detail_fragment_0".equals(tag)) {
          return new CourseLiveDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_live_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELIVEDETAILHISTORYITEM: {
        if ("layout/course_live_detail_history_item_0".equals(tag)) {
          return new CourseLiveDetailHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_live_detail_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELIVEDETAILLATERITEM: {
        if ("layout/course_live_detail_later_item_0".equals(tag)) {
          return new CourseLiveDetailLaterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_live_detail_later_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSELIVEDETAILTODAYITEM: {
        if ("layout/course_live_detail_today_item_0".equals(tag)) {
          return new CourseLiveDetailTodayItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_live_detail_today_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESELECTDETAILACTIVITY: {
        if ("layout/course_select_detail_activity_0".equals(tag)) {
          return new CourseSelectDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_select_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESELECTDETAILLOOKITEM: {
        if ("layout/course_select_detail_look_item_0".equals(tag)) {
          return new CourseSelectDetailLookItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_select_detail_look_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESELECTLISTFRAGMENT: {
        if ("layout/course_select_list_fragment_0".equals(tag)) {
          return new CourseSelectListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_select_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESELECTLISTITEM: {
        if ("layout/course_select_list_item_0".equals(tag)) {
          return new CourseSelectListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_select_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEVIDEODETAILFRAGMENT: {
        if ("layout/course_video_detail_fragment_0".equals(tag)) {
          return new CourseVideoDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_video_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEVIDEODETAILITEM: {
        if ("layout/course_video_detail_item_0".equals(tag)) {
          return new CourseVideoDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_video_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUSERPRIVATE: {
        if ("layout/dialog_user_private_0".equals(tag)) {
          return new DialogUserPrivateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ERRORBOOKFRAGMENT: {
        if ("layout/error_book_fragment_0".equals(tag)) {
          return new ErrorBookFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for error_book_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGETPSDSECONDSTEPACTIVITY: {
        if ("layout/forget_psd_second_step_activity_0".equals(tag)) {
          return new ForgetPsdSecondStepActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forget_psd_second_step_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEPAGEACTIVITY: {
        if ("layout/home_page_activity_0".equals(tag)) {
          return new HomePageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_page_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSABOUTACTIVITY: {
        if ("layout/iclass_about_activity_0".equals(tag)) {
          return new IclassAboutActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_about_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSCORRECTACTIVITY: {
        if ("layout/iclass_correct_activity_0".equals(tag)) {
          return new IclassCorrectActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_correct_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSDETAILCONTENTFRAGMENT: {
        if ("layout/iclass_detail_content_fragment_0".equals(tag)) {
          return new IclassDetailContentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_detail_content_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSERRORDETAILACTIVITY: {
        if ("layout/iclass_error_detail_activity_0".equals(tag)) {
          return new IclassErrorDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_error_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSERRORLAYOUT: {
        if ("layout/iclass_error_layout_0".equals(tag)) {
          return new IclassErrorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSJSDETAILACTIVITY: {
        if ("layout/iclass_js_detail_activity_0".equals(tag)) {
          return new IclassJsDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_js_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSLOADINGDIALOG: {
        if ("layout/iclass_loading_dialog_0".equals(tag)) {
          return new IclassLoadingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_loading_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSMESSAGEACTIVITY: {
        if ("layout/iclass_message_activity_0".equals(tag)) {
          return new IclassMessageActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_message_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSMESSAGEFRAGMENT: {
        if ("layout/iclass_message_fragment_0".equals(tag)) {
          return new IclassMessageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_message_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSMESSAGEITEM: {
        if ("layout/iclass_message_item_0".equals(tag)) {
          return new IclassMessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_message_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSMONTHITEM: {
        if ("layout/iclass_month_item_0".equals(tag)) {
          return new IclassMonthItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_month_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSPAINTVIEWLAYOUT: {
        if ("layout/iclass_paint_view_layout_0".equals(tag)) {
          return new IclassPaintViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_paint_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSSELECTORLEFTTIPSDIALOG: {
        if ("layout/iclass_selector_left_tips_dialog_0".equals(tag)) {
          return new IclassSelectorLeftTipsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_selector_left_tips_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSSELECTORTIPSDIALOG: {
        if ("layout/iclass_selector_tips_dialog_0".equals(tag)) {
          return new IclassSelectorTipsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_selector_tips_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSSTARTTESTDIALOG: {
        if ("layout/iclass_start_test_dialog_0".equals(tag)) {
          return new IclassStartTestDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_start_test_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSSTATISTICSACTIVITY: {
        if ("layout/iclass_statistics_activity_0".equals(tag)) {
          return new IclassStatisticsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_statistics_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTACTIVITY: {
        if ("layout/iclass_test_activity_0".equals(tag)) {
          return new IclassTestActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTDIALOG: {
        if ("layout/iclass_test_dialog_0".equals(tag)) {
          return new IclassTestDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTFRAGMENT: {
        if ("layout/iclass_test_fragment_0".equals(tag)) {
          return new IclassTestFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTLISTACTIVITY: {
        if ("layout/iclass_test_list_activity_0".equals(tag)) {
          return new IclassTestListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTLISTITEM: {
        if ("layout/iclass_test_list_item_0".equals(tag)) {
          return new IclassTestListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTESTMENUITEM: {
        if ("layout/iclass_test_menu_item_0".equals(tag)) {
          return new IclassTestMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_menu_item is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this method. For id 51, getDataBinder computes (51 - 1) / 50 = 1
      // and sends it to internalGetViewDataBinding1 instead.
      case  LAYOUT_ICLASSTESTSUBLISTITEM: {
        if ("layout/iclass_test_sub_list_item_0".equals(tag)) {
          return new IclassTestSubListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_test_sub_list_item is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases above. Every id from 1 to 50 has a
    // case, so ids sent by getDataBinder do not end here.
    return null;
  }

  /**
   * Handles internal ids 51 to 70 with the same tag check and exception as
   * internalGetViewDataBinding0. The cases follow the constant names rather than numeric order,
   * which a switch allows because only the values are compared.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ICLASSTIPSDIALOG: {
        if ("layout/iclass_tips_dialog_0".equals(tag)) {
          return new IclassTipsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_tips_dialog is invalid. Received: " + tag);
      }
      // 52 is handled here because getDataBinder computes (52 - 1) / 50 = 1, which is the second
      // block.
      case  LAYOUT_ICLASSTOOLBARLAYOUT: {
        if ("layout/iclass_toolbar_layout_0".equals(tag)) {
          return new IclassToolbarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_toolbar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTRAINACTIVITY: {
        if ("layout/iclass_train_activity_0".equals(tag)) {
          return new IclassTrainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_train_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTRAINLISTITEM: {
        if ("layout/iclass_train_list_item_0".equals(tag)) {
          return new IclassTrainListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_train_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ICLASSTRAINSUBJECTITEM: {
        if ("layout/iclass_train_subject_item_0".equals(tag)) {
          return new IclassTrainSubjectItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_train_subject_item is invalid. Received: " + tag);
      }
      // Id 56 is matched by its value. Its tag literal and binding class spell trainlist without
      // the underscore that the other iclass_train layouts use, and the tag on the inflated view
      // must match that spelling exactly.
      case  LAYOUT_ICLASSTRAINLISTACTIVITY: {
        if ("layout/iclass_trainlist_activity_0".equals(tag)) {
          return new IclassTrainlistActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for iclass_trainlist_activity is invalid. Received: " + tag);
      }
      // Id 57 is the first id in this method whose name does not start with iclass_. Dispatch
      // depends only on the number, so the name prefix has no effect.
      case  LAYOUT_INCLUDERECYCLERVIEW: {
        if ("layout/include_recyclerview_0".equals(tag)) {
          return new IncludeRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBYPHONEACTIVITY: {
        if ("layout/login_by_phone_activity_0".equals(tag)) {
          return new LoginByPhoneActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_by_phone_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBYPSDACTIVITY: {
        if ("layout/login_by_psd_activity_0".equals(tag)) {
          return new LoginByPsdActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_by_psd_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINTABFRAGMENTHOMENAV: {
        if ("layout/main_tab_fragment_home_nav_0".equals(tag)) {
          return new MainTabFragmentHomeNavBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_tab_fragment_home_nav is invalid. Received: " + tag);
      }
      // This layout's binding constructor takes an array of views, so the single root view is
      // wrapped in a one-element array. The View[] overload of getDataBinder passes the caller's
      // array through unchanged for the same layout.
      case  LAYOUT_MAINTABLAYOUTNAVITEM: {
        if ("layout/main_tab_layout_nav_item_0".equals(tag)) {
          return new MainTabLayoutNavItemBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for main_tab_layout_nav_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYDETAILACTIVITY: {
        if ("layout/my_detail_activity_0".equals(tag)) {
          return new MyDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MYFRAGMENT: {
        if ("layout/my_fragment_0".equals(tag)) {
          return new MyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSETTINGACTIVITY: {
        if ("layout/my_setting_activity_0".equals(tag)) {
          return new MySettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_setting_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERACTIVITY: {
        if ("layout/register_activity_0".equals(tag)) {
          return new RegisterActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for register_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGPERSONDATAACTIVITY: {
        if ("layout/setting_person_data_activity_0".equals(tag)) {
          return new SettingPersonDataActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_person_data_activity is invalid. Received: " + tag);
      }
      // The tag literal must match the tag on the inflated root letter for letter, including the
      // repeated t in settting. Otherwise this case throws for every view it is given.
      case  LAYOUT_SETTTINGRESETLOGINPSDACTIVITY: {
        if ("layout/settting_reset_login_psd_activity_0".equals(tag)) {
          return new SetttingResetLoginPsdActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for settting_reset_login_psd_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if ("layout/splash_activity_0".equals(tag)) {
          return new SplashActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TRAINLISTFRAGMENT: {
        if ("layout/train_list_fragment_0".equals(tag)) {
          return new TrainListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for train_list_fragment is invalid. Received: " + tag);
      }
    }
    // As in the first switch method, this is reached only for an id without a case here. Every id
    // from 51 to 70 has one.
    return null;
  }

  /**
   * Resolves a layout bound from a single root view. An R.layout id missing from the lookup gives
   * 0, and the method returns null without touching the view. A known id whose view has no tag
   * throws before any layout-specific check is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = 0;
    // SparseIntArray.get returns 0 for absent keys, which is why 0 means "not found" and no
    // internal id uses it.
    int tmpInternal = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(tmpInternal > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views of other
      // layouts need not carry a tag to get a null result.
      Object tag = view.getTag();
      if(tag == null) {
        // This RuntimeException fires before any case runs, so its message names no layout. The
        // per-layout IllegalArgumentException covers tags that are present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      internalId = tmpInternal;
      // Splits the ids into blocks of 50. Ids 1 to 50 give (id - 1) / 50 = 0, and ids 51 to 70
      // give 1. For example, id 50 gives 49 / 50 = 0 and id 51 gives 50 / 50 = 1. Subtracting 1
      // first keeps 50 in the first block. Without it, 50 / 50 would send id 50 to
      // internalGetViewDataBinding1, which has no case for it and returns null.
      switch((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Returned for an R.layout id not in INTERNAL_LAYOUT_ID_LOOKUP. It would also be returned for
    // a block number other than 0 or 1, which values from 1 to 70 cannot produce.
    return null;
  }

  /**
   * Resolves a layout whose binding is built from several root views. Only
   * main_tab_layout_nav_item is handled here. Any other id in the lookup matches no case and
   * returns null, and so does an id not in the lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that reading views[0] below never indexes a null or empty array. Both cases
    // return null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = 0;
    int tmpInternal = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(tmpInternal > 0) {
      // Only the first view's tag is checked. The rest of the array goes to the binding
      // constructor as given.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      internalId = tmpInternal;
      // Switches on the internal id directly, with no block dispatch, because this overload has a
      // single case.
      switch(internalId) {
        case  LAYOUT_MAINTABLAYOUTNAVITEM: {
          // The same tag literal as in internalGetViewDataBinding1, so both overloads accept the
          // same tag for this layout.
          if ("layout/main_tab_layout_nav_item_0".equals(tag)) {
            return new MainTabLayoutNavItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for main_tab_layout_nav_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. Example: "layout/splash_activity_0"
   * returns R.layout.splash_activity, while "layout/splash_activity_1" or any other unlisted
   * string returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers need only test for 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test. An unknown tag therefore yields 0 instead
    // of a NullPointerException from unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name: 0 gives "_all", 1 gives "item" and 2 gives "self".
   * SparseArray.get returns null for any other id, and that null goes back to the caller
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call with three new mapper instances: the library's base-adapters
   * mapper and one mapper each from two other module packages. The initial capacity of 3 matches
   * the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belnoto.common.DataBinderMapperImpl());
    result.add(new com.youlu.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id names. Its static block runs on first access to sKeys, which in this
   * file happens only in convertBrIdToString, so the table is not built until a name is asked for.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // The ids 0 to 2 are consecutive, so any negative id or any id above 2 finds no entry and
      // converts to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "self");
    }
  }

  /**
   * Holds the tag-to-layout table read by getLayoutId, and is initialized on first access in the
   * same way as InnerBrLookup. Its keys are the same "layout/<name>_0" strings that the switch
   * cases accept, so getLayoutId and getDataBinder agree on which tag belongs to which layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, so a lookup matches only an exact, case-sensitive string. The
     * initial capacity of 70 matches the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // Values are R.layout ids, the same ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys. The
      // result of getLayoutId can therefore be passed straight back into getDataBinder.
      sKeys.put("layout/activity_base_web_0", com.telnovan.myonline.R.layout.activity_base_web);
      sKeys.put("layout/activity_main_0", com.telnovan.myonline.R.layout.activity_main);
      sKeys.put("layout/activity_main_draft_0", com.telnovan.myonline.R.layout.activity_main_draft);
      sKeys.put("layout/activity_web_0", com.telnovan.myonline.R.layout.activity_web);
      sKeys.put("layout/answer_deatil_fragment_0", com.telnovan.myonline.R.layout.answer_deatil_fragment);
      sKeys.put("layout/answer_fragment_0", com.telnovan.myonline.R.layout.answer_fragment);
      sKeys.put("layout/api_activity_0", com.telnovan.myonline.R.layout.api_activity);
      sKeys.put("layout/change_password_activity_0", com.telnovan.myonline.R.layout.change_password_activity);
      sKeys.put("layout/course_detail_activity_0", com.telnovan.myonline.R.layout.course_detail_activity);
      sKeys.put("layout/course_home_list_item_0", com.telnovan.myonline.R.layout.course_home_list_item);
      sKeys.put("layout/course_list_activity_0", com.telnovan.myonline.R.layout.course_list_activity);
      sKeys.put("layout/course_list_item_0", com.telnovan.myonline.R.layout.course_list_item);
      sKeys.put("layout/course_live_detail_fragment_0", com.telnovan.myonline.R.layout.course_live_detail_fragment);
      sKeys.put("layout/course_live_detail_history_item_0", com.telnovan.myonline.R.layout.course_live_detail_history_item);
      sKeys.put("layout/course_live_detail_later_item_0", com.telnovan.myonline.R.layout.course_live_detail_later_item);
      sKeys.put("layout/course_live_detail_today_item_0", com.telnovan.myonline.R.layout.course_live_detail_today_item);
      sKeys.put("layout/course_select_detail_activity_0", com.telnovan.myonline.R.layout.course_select_detail_activity);
      sKeys.put("layout/course_select_detail_look_item_0", com.telnovan.myonline.R.layout.course_select_detail_look_item);
      sKeys.put("layout/course_select_list_fragment_0", com.telnovan.myonline.R.layout.course_select_list_fragment);
      sKeys.put("layout/course_select_list_item_0", com.telnovan.myonline.R.layout.course_select_list_item);
      sKeys.put("layout/course_video_detail_fragment_0", com.telnovan.myonline.R.layout.course_video_detail_fragment);
      sKeys.put("layout/course_video_detail_item_0", com.telnovan.myonline.R.layout.course_video_detail_item);
      sKeys.put("layout/dialog_user_private_0", com.telnovan.myonline.R.layout.dialog_user_private);
      sKeys.put("layout/error_book_fragment_0", com.telnovan.myonline.R.layout.error_book_fragment);
      sKeys.put("layout/forget_psd_second_step_activity_0", com.telnovan.myonline.R.layout.forget_psd_second_step_activity);
      sKeys.put("layout/home_fragment_0", com.telnovan.myonline.R.layout.home_fragment);
      sKeys.put("layout/home_page_activity_0", com.telnovan.myonline.R.layout.home_page_activity);
      sKeys.put("layout/iclass_about_activity_0", com.telnovan.myonline.R.layout.iclass_about_activity);
      sKeys.put("layout/iclass_correct_activity_0", com.telnovan.myonline.R.layout.iclass_correct_activity);
      sKeys.put("layout/iclass_detail_content_fragment_0", com.telnovan.myonline.R.layout.iclass_detail_content_fragment);
      sKeys.put("layout/iclass_error_detail_activity_0", com.telnovan.myonline.R.layout.iclass_error_detail_activity);
      sKeys.put("layout/iclass_error_layout_0", com.telnovan.myonline.R.layout.iclass_error_layout);
      sKeys.put("layout/iclass_js_detail_activity_0", com.telnovan.myonline.R.layout.iclass_js_detail_activity);
      sKeys.put("layout/iclass_loading_dialog_0", com.telnovan.myonline.R.layout.iclass_loading_dialog);
      sKeys.put("layout/iclass_message_activity_0", com.telnovan.myonline.R.layout.iclass_message_activity);
      sKeys.put("layout/iclass_message_fragment_0", com.telnovan.myonline.R.layout.iclass_message_fragment);
      sKeys.put("layout/iclass_message_item_0", com.telnovan.myonline.R.layout.iclass_message_item);
      sKeys.put("layout/iclass_month_item_0", com.telnovan.myonline.R.layout.iclass_month_item);
      sKeys.put("layout/iclass_paint_view_layout_0", com.telnovan.myonline.R.layout.iclass_paint_view_layout);
      sKeys.put("layout/iclass_selector_left_tips_dialog_0", com.telnovan.myonline.R.layout.iclass_selector_left_tips_dialog);
      sKeys.put("layout/iclass_selector_tips_dialog_0", com.telnovan.myonline.R.layout.iclass_selector_tips_dialog);
      sKeys.put("layout/iclass_start_test_dialog_0", com.telnovan.myonline.R.layout.iclass_start_test_dialog);
      sKeys.put("layout/iclass_statistics_activity_0", com.telnovan.myonline.R.layout.iclass_statistics_activity);
      sKeys.put("layout/iclass_test_activity_0", com.telnovan.myonline.R.layout.iclass_test_activity);
      sKeys.put("layout/iclass_test_dialog_0", com.telnovan.myonline.R.layout.iclass_test_dialog);
      sKeys.put("layout/iclass_test_fragment_0", com.telnovan.myonline.R.layout.iclass_test_fragment);
      sKeys.put("layout/iclass_test_list_activity_0", com.telnovan.myonline.R.layout.iclass_test_list_activity);
      sKeys.put("layout/iclass_test_list_item_0", com.telnovan.myonline.R.layout.iclass_test_list_item);
      sKeys.put("layout/iclass_test_menu_item_0", com.telnovan.myonline.R.layout.iclass_test_menu_item);
      sKeys.put("layout/iclass_test_sub_list_item_0", com.telnovan.myonline.R.layout.iclass_test_sub_list_item);
      sKeys.put("layout/iclass_tips_dialog_0", com.telnovan.myonline.R.layout.iclass_tips_dialog);
      sKeys.put("layout/iclass_toolbar_layout_0", com.telnovan.myonline.R.layout.iclass_toolbar_layout);
      sKeys.put("layout/iclass_train_activity_0", com.telnovan.myonline.R.layout.iclass_train_activity);
      sKeys.put("layout/iclass_train_list_item_0", com.telnovan.myonline.R.layout.iclass_train_list_item);
      sKeys.put("layout/iclass_train_subject_item_0", com.telnovan.myonline.R.layout.iclass_train_subject_item);
      // The trainlist spelling here matches the tag literal in the case for internal id 56, so
      // that this tag maps back to the layout whose binding accepts it.
      sKeys.put("layout/iclass_trainlist_activity_0", com.telnovan.myonline.R.layout.iclass_trainlist_activity);
      sKeys.put("layout/include_recyclerview_0", com.telnovan.myonline.R.layout.include_recyclerview);
      sKeys.put("layout/login_activity_0", com.telnovan.myonline.R.layout.login_activity);
      sKeys.put("layout/login_by_phone_activity_0", com.telnovan.myonline.R.layout.login_by_phone_activity);
      sKeys.put("layout/login_by_psd_activity_0", com.telnovan.myonline.R.layout.login_by_psd_activity);
      sKeys.put("layout/main_tab_fragment_home_nav_0", com.telnovan.myonline.R.layout.main_tab_fragment_home_nav);
      // This layout has a tag entry like every other. It is also the one layout that the View[]
      // overload of getDataBinder can resolve.
      sKeys.put("layout/main_tab_layout_nav_item_0", com.telnovan.myonline.R.layout.main_tab_layout_nav_item);
      sKeys.put("layout/my_detail_activity_0", com.telnovan.myonline.R.layout.my_detail_activity);
      sKeys.put("layout/my_fragment_0", com.telnovan.myonline.R.layout.my_fragment);
      sKeys.put("layout/my_setting_activity_0", com.telnovan.myonline.R.layout.my_setting_activity);
      sKeys.put("layout/register_activity_0", com.telnovan.myonline.R.layout.register_activity);
      sKeys.put("layout/setting_person_data_activity_0", com.telnovan.myonline.R.layout.setting_person_data_activity);
      sKeys.put("layout/settting_reset_login_psd_activity_0", com.telnovan.myonline.R.layout.settting_reset_login_psd_activity);
      sKeys.put("layout/splash_activity_0", com.telnovan.myonline.R.layout.splash_activity);
      // The last of the 70 entries. Adding a layout takes an entry here, an entry in
      // INTERNAL_LAYOUT_ID_LOOKUP, a new unique internal id, and a case in the switch method for
      // that id's block, with the tag string identical in every place.
      sKeys.put("layout/train_list_fragment_0", com.telnovan.myonline.R.layout.train_list_fragment);
    }
  }
}
