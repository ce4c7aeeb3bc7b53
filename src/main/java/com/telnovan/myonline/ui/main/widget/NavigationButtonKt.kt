/*
 * A vertical, centred LinearLayout tab button that inflates its own icon and title. It also holds
 * the fragment class, the tag and the instance that NavFragmentKt creates when the tab is first
 * selected.
 */
package com.telnovan.myonline.ui.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.telnovan.myonline.databinding.MainTabLayoutNavItemBinding

/**
 *              自定义导航按钮
 */
class NavigationButtonKt : LinearLayout {

    /**
     * 绑定的对应的fragemt的Class对象
     */
    private var mClx: Class<*>? = null


    /**
     * fragment的TAG
     */
    private  var mTag: String? = null


    /**
     * 对应的fragment实例
     */
    var fragment: Fragment? = null


    /**
     * 数据绑定
     */
    private lateinit var binding: MainTabLayoutNavItemBinding


    val pos = -1

    /**
     * Every constructor chains to the three-argument one, so init() runs however the view is
     * created, including XML inflation.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()

    }


    fun init(){
        // Attaching to this view makes the icon and title children of the button, and the binding
        // is ready before init(resId, strId, clx) is called.
        binding = MainTabLayoutNavItemBinding.inflate(LayoutInflater.from(context),this,true)

        gravity = Gravity.CENTER
        orientation = VERTICAL
    }

    fun  init( resId: Int, strId: Int, clx: Class<*>){
        binding.navIvIcon.setImageResource(resId)
        binding.navTvTitle.setText(strId)
        mClx = clx
        // The tag is the class name, so two buttons bound to the same class would share a tag.
        mTag = mClx?.name
    }




    fun getClx() = mClx


    /**
     * Returns the class-name tag set in init, not a value passed to setTag.
     */
    override fun getTag ():String?{
        return mTag
    }

    fun getTabNameView():TextView{
        return binding.navTvTitle
    }

    fun getTabIconView():ImageView{
        return binding.navIvIcon
    }

}
