/*
 * Hosts the bottom navigation bar as a fragment and swaps the content fragments that its three
 * buttons stand for. setup must be called first with the activity, fragment manager and container
 * id; it removes the other fragments already in that manager and then selects the home button.
 * Clicks and switchTab both end in doSelect, which tracks the current button, hides the old
 * button's fragment and adds or shows the new one in one transaction, then notifies the select
 * listener. Each content fragment is created on first selection through the fragment factory and
 * kept on its button, so later switches reuse the same instance.
 */
package com.telnovan.myonline.ui.main.widget

import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.belnoto.common.cache.UserInfoCache
import com.belnoto.common.utils.BorderShape
import com.belnoto.core.arch.BaseBindingFragment
import com.telnovan.myonline.R
import com.telnovan.myonline.databinding.MainTabFragmentHomeNavBinding
import com.telnovan.myonline.ui.course.view.CourseSelectListFragment
import com.telnovan.myonline.ui.main.view.CourseFragment
import com.telnovan.myonline.ui.main.view.MyFragment

/**
 *              底部项的fragment容器
 */
class NavFragmentKt : BaseBindingFragment<MainTabFragmentHomeNavBinding>(), View.OnClickListener {

    private var mContext: AppCompatActivity? = null

    /**
     * 用于展示 Fragment 的 ID
     */
    private var mContainerId: Int = 0

    /**
     * fragment管理器
     */
    private var mFragmentManager: FragmentManager? = null


    /**
     * 当前选中的按钮
     */
    private var mCurrentNavButton: NavigationButtonKt? = null


    /**
     * 重复选中 Tab 的监听器
     */
    private var mOnNavigationReselectListener: OnNavigationReselectListener? = null

    /**
     * tab选中的监听器
     */
    private var mOnNavigationSelectListener: OnNavigationSelectListener? = null


    /**
     * Used by doSelect when the already current button is chosen again; in that case no
     * transaction runs.
     */
    interface OnNavigationReselectListener {
        /**
         * 在fragment中回调的重复选中
         *
         * @param navigationButton 当前选中的navigationButton
         */
        fun onReselect(navigationButton: NavigationButtonKt)
    }

    /**
     * Called after each successful switch, with the view id of the newly selected button.
     */
    interface OnNavigationSelectListener {
        /**
         * tab选中后的回调
         *
         */
        fun onSelectPosition(viewId: Int)
    }

    /**
     * Builds the bar background and routes clicks on all three buttons to onClick.
     */
    override fun initWidgets(rootView: View?) {
        super.initWidgets(rootView)

        // The shape is painted f6f6f6 grey and layered over a white fill, so whatever BorderShape
        // draws shows grey on white.
        val shapeDrawable = ShapeDrawable(
            BorderShape(RectF(0f, 1f, 0f, 0f))
        )

        // Resources.getColor(id, theme) exists from API 23; older versions use the one-argument
        // form, and both branches build the same two-layer drawable.
        val backgroundDrawable: Drawable? = if (Build.VERSION.SDK_INT >= 23) {
            shapeDrawable.paint.color =
                resources.getColor(R.color.frame_base_view_bg_f6f6f6, null)
            LayerDrawable(
                arrayOf(
                    ColorDrawable(resources.getColor(R.color.white, null)),
                    shapeDrawable
                )
            )
        } else {
            shapeDrawable.paint.color =
                resources.getColor(R.color.frame_base_view_bg_f6f6f6)

            LayerDrawable(
                arrayOf(
                    ColorDrawable(resources.getColor(R.color.white)),
                    shapeDrawable
                )
            )
        }


        // With a null rootView the background is left unchanged.
        rootView?.background = backgroundDrawable


        mBinding.navItemHome.setOnClickListener(this)
        mBinding.navItemSelect.setOnClickListener(this)
        mBinding.navItemMine.setOnClickListener(this)
    }

    /**
     * Binds each button's icon, title and fragment class; doTabChanged relies on getClx() being
     * set here before a button is selected.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        mBinding.navItemHome.init(
            R.drawable.main_tab_main_home_bg, R.string.main_tab_main_home_str,
            CourseFragment::class.java
        )

        mBinding.navItemSelect.init(
            R.drawable.main_tab_main_select_bg, R.string.main_tab_main_select_str,
            CourseSelectListFragment::class.java
        )

        mBinding.navItemMine.init(
            R.drawable.main_tab_main_mine_bg, R.string.main_tab_main_mine_str,
            MyFragment::class.java
        )

    }


    /**
     * Views that are not NavigationButtonKt are ignored.
     */
    override fun onClick(v: View?) {

        //判断是否登录
        if (v?.id == R.id.nav_item_mine && !UserInfoCache.hasLogin())
            // The mine tab does nothing while logged out, so the current tab and its fragment stay
            // as they are.
            return

        (v as? NavigationButtonKt)?.let {
            doSelect(it)
        }
    }


    /**
     * 进行fragment的处理，包括销毁其他预留的fragment
     */
    fun setup(
        context: AppCompatActivity,
        fragmentManager: FragmentManager, contentId: Int
    ) {
        // These must be set before doSelect, because doTabChanged uses the manager and container
        // id.
        mContext = context
        mFragmentManager = fragmentManager
        mContainerId = contentId
        //进行其他fragment的去除
        clearOldFragment()

        mBinding.navItemHome.let {
            doSelect(it)
        }

    }


    /**
     * 进行之前存在fragment的移除
     */
    private fun clearOldFragment() {
        // Removes every fragment in the manager except this one, so only fragments added by this
        // bar afterwards remain.
        val transaction = mFragmentManager?.beginTransaction()
        val fragments = mFragmentManager?.fragments

        // With no manager or no fragments there is nothing to remove.
        if (transaction == null || fragments == null || fragments.isEmpty()) {
            return
        }
        //跳过对自己原有fragment的删除
        var doUpdate = false
        for (fragment in fragments) {
            // Compared by identity, since this fragment may sit in the same manager.
            if (fragment === this) {
                continue
            }
            doUpdate = true
            transaction.remove(fragment)
        }
        // commitNow runs the removals at once, before setup's doSelect adds the home fragment; if
        // only this fragment was present, nothing is committed.
        if (doUpdate) {
            transaction.commitNow()
        }
    }


    /**
     * 进行对fragement的处理
     */
    private fun doSelect(newNavButton: NavigationButtonKt) {
        var oldNavButton: NavigationButtonKt? = null

        if (mCurrentNavButton != null) {
            oldNavButton = mCurrentNavButton
            // Choosing the same button only reaches the reselect listener; no transaction runs and
            // the select listener is not called.
            if (oldNavButton === newNavButton) {
                //对重复的元素进行处理
                onReselect(oldNavButton!!)
                return
            }
            //更新旧的选中点
            oldNavButton!!.isSelected = false
        }

        // The old button is deselected before the new one is marked and the fragments are swapped.
        newNavButton.isSelected = true

        //替换新的事务进行
        doTabChanged(oldNavButton, newNavButton)

        // Assigned only after doTabChanged, which still needs the previous button as oldNavButton.
        mCurrentNavButton = newNavButton

        //对监听tab选中的接口进行回调
        mOnNavigationSelectListener?.onSelectPosition(
            newNavButton.id
        )
    }


    /**
     * Index 0 maps to home, 1 to select, and any other value, such as 5 or -1, to mine.
     * performClick goes through onClick, so the login check still applies.
     */
    fun switchTab(index: Int){
        when(index){
            0->{
                mBinding.navItemHome.performClick()
            }
            1->{
                mBinding.navItemSelect.performClick()
            }
            else->{
                mBinding.navItemMine.performClick()
            }
        }

    }

    fun switchItemTab(switchSecondIndex:Int){
        if ( switchSecondIndex != -1){
            //找到当前的fragment
            mCurrentNavButton?.fragment
        }
    }

    /**
     * 进行重复Tab的处理
     */
    private fun onReselect(navigationButton: NavigationButtonKt) {
        mOnNavigationReselectListener?.onReselect(navigationButton)
    }

    /**
     * 进行tab切换的时候替换新的事务进行
     *
     * @param oldNavButton 旧的点击事件
     * @param newNavButton 新的点击事件
     */
    private fun doTabChanged(
        oldNavButton: NavigationButtonKt?,
        newNavButton: NavigationButtonKt?
    ) {
        // One transaction hides the old fragment and adds or shows the new one. The commit is
        // asynchronous, unlike the commitNow in clearOldFragment.
        val ft = mFragmentManager?.beginTransaction()
        if (oldNavButton != null) {
            val oldFragment = oldNavButton.fragment
            if (oldFragment != null) {
                ft?.hide(oldFragment)
            }
        }
        // On first selection the fragment is built from the button's class name, with that name as
        // its tag. This needs an attached context and a class set through init.
        if (newNavButton != null) {
            //页面没有创建
            if (newNavButton.fragment == null) {
                //进行fragement的实例化
                val fragment = supportFM?.fragmentFactory?.instantiate(
                    context!!.classLoader,
                    newNavButton.getClx()!!.name
                )
                fragment?.let {
                    ft?.add(mContainerId, it, newNavButton.getTag())
                }
                // Caching the instance on the button means the next selection shows it instead of
                // adding a second copy.
                newNavButton.fragment = fragment
            } else {
                newNavButton.fragment?.let {
                    ft?.show(it)
                }
            }
        }
        //事物进行提交
        ft?.commit()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Replaces any listener set before.
     */
    fun setOnNavigationReselectListener(mOnNavigationReselectListener: OnNavigationReselectListener) {
        this.mOnNavigationReselectListener = mOnNavigationReselectListener
    }

    override fun requestLayoutId(): Int = R.layout.main_tab_fragment_home_nav
}
