/*
 * Inflates a title-bar layout into this LinearLayout and sets it up from the BaseTitle XML
 * attributes: a centre title, an optional left image that finishes the current activity through
 * AppManager when tapped, two optional right images and optional left and right text labels. Each
 * optional child is looked up and stored only when its visibility attribute is set to something
 * other than GONE, so its getter returns null otherwise. Setup happens only in the constructors
 * that take an AttributeSet.
 */
package com.lorvetro.doctor.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetro.doctor.AppManager;
import com.lorvetro.doctor.R;
import com.lorvetro.doctor.utils.Utils;

/**
 * @description 基本标题
 */
public class BaseTitle extends LinearLayout{

    /**
     * Stored by the constructors because init and initWeight read it; the one-argument constructor
     * leaves it null.
     */
    private Context context;

    private TextView baseTitleTv;
    private ImageView baseLeftImage;
    private ImageView baseRightImage;
    private TextView baseLeftTv;
    private TextView baseRightTv;
    private ImageView rightImage2;


    /**
     * Nothing is inflated here, so every getter returns null and setTitleShow does nothing.
     */
    public BaseTitle(Context context) {
        super(context);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public BaseTitle(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }



    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_title, this);
        baseTitleTv = (TextView) findViewById(R.id.baseTitleTv);

        // The array is handed to initWeight, which reads every attribute and then recycles it.
        TypedArray  typedArray = context.obtainStyledAttributes(attrs,R.styleable.BaseTitle);


        initWeight(typedArray);
    }

    /**
     * 配置参数
     * @param typedArray
     */
    private void initWeight(final TypedArray typedArray) {
        // Attributes are read by their position in the BaseTitle styleable. 0 to 4 are
        // visibilities for the left image, second right image, right image, left text and right
        // text. 5 and 6 are the drawables for the two right images. 8 to 10 are the title, left
        // and right texts.
        baseTitleTv.setText(typedArray.getString(8));

        // GONE is the default, so when the attribute is absent the child is never looked up; a
        // VISIBLE or INVISIBLE value is copied onto the view.
        if (typedArray.getInt(0, View.GONE) != View.GONE) {
            baseLeftImage = (ImageView) findViewById(R.id.baseLeftImage);
            baseLeftImage.setVisibility(typedArray.getInt(0, View.GONE));
            baseLeftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getAppManager().finishActivity();
                }
            });

        }

        if (typedArray.getInt(2, View.GONE) != View.GONE) {
            rightImage2 = (ImageView) findViewById(R.id.baseRightImage2);
            rightImage2.setVisibility(typedArray.getInt(2, View.GONE));
            // With the second right image shown, the title's left padding is set from
            // Utils.dip2px(context, 50) and its other paddings are kept.
            baseTitleTv.setPadding(Utils.dip2px(context,50),baseTitleTv.getPaddingTop(),baseTitleTv.getPaddingRight(),baseTitleTv.getPaddingBottom());
            // A failure while reading the drawable only prints the stack trace and keeps the image
            // from the layout; a null drawable also keeps it.
            try{
                Drawable ib_searchBg = typedArray.getDrawable(5);
                if(ib_searchBg != null){
                    rightImage2.setImageDrawable(ib_searchBg);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            // This reapplies the paddings the title already has, so the inflated layout is
            // unchanged.
            baseTitleTv.setPadding(baseTitleTv.getPaddingLeft(),baseTitleTv.getPaddingTop(),baseTitleTv.getPaddingRight(),baseTitleTv.getPaddingBottom());
        }

        if (typedArray.getInt(3, View.GONE) != View.GONE) {
            baseRightImage = (ImageView) findViewById(R.id.baseRightImage);
            baseRightImage.setVisibility(typedArray.getInt(3, View.GONE));
            try{
                Drawable ib_searchBg = typedArray.getDrawable(6);
                if(ib_searchBg != null){
                    baseRightImage.setImageDrawable(ib_searchBg);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if (typedArray.getInt(1, View.GONE) != View.GONE) {
            baseLeftTv = (TextView) findViewById(R.id.baseLeftTv);
            baseLeftTv.setVisibility(typedArray.getInt(1, View.GONE));
            baseLeftTv.setText(typedArray
                    .getString(9));
        }
        if (typedArray.getInt(4, View.GONE) != View.GONE) {
            baseRightTv = (TextView) findViewById(R.id.baseRightTv);
            baseRightTv.setVisibility(typedArray.getInt(4, View.GONE));
            baseRightTv.setText(typedArray
                    .getString(10));
        }

        // Recycling must come after the last read; any new attribute has to be read above this
        // line.
        typedArray.recycle();
    }

    /**
     * 返回主标题组建
     *
     * @return
     */
    public TextView getTitleTv() {
        return baseTitleTv;
    }

    /**
     * 返回左边图片组建
     *
     * @return
     */
    public ImageView getLeftImage() {
        return baseLeftImage;
    }

    /**
     * 返回右边图片组建
     *
     * @return
     */
    public ImageView getRightImage() {
        return baseRightImage;
    }

    /**
     * 返回左边文字组建
     *
     * @return
     */
    public TextView getLeftTv() {
        return baseLeftTv;
    }

    /**
     * 返回右边文字组建
     *
     * @return
     */
    public TextView getRightTv() {
        return baseRightTv;
    }

    public ImageView getRightImage2(){
        return rightImage2;
    }

    /**
     * 设置显示中心标题栏
     */
    public void setTitleShow(String title) {
        // A null or empty title is ignored and the previous text stays.
        if((baseTitleTv!=null)&&(!TextUtils.isEmpty(title))){
            baseTitleTv.setText(title);
        }
    }


}
