/*
 * A pull-to-refresh layout whose header is chosen in XML by class name. During construction it
 * reads the headerClassName attribute and builds that class by reflection. The instance becomes
 * the header view when it is a View, and is registered as a UI handler and kept for
 * getPtrUIHandler when it is a PtrUIHandler.
 */
package cn.callalin.android.butchermall.base.ptr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.butchermall.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.android.butchermall.ultrapulltorefresh.PtrUIHandler;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.tufumall.lib.R;

import java.lang.reflect.Constructor;

public class PtrFrameLayout2 extends PtrFrameLayout {
    private PtrUIHandler ptrUIHandler;

    public PtrFrameLayout2(Context context) {
        this(context, null);
    }

    public PtrFrameLayout2(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PtrFrameLayout2(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context, attr, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout2, defStyleAttr, 0);
        if (a.hasValue(R.styleable.PtrFrameLayout2_headerClassName)) {
            String headerClassName = a.getString(R.styleable.PtrFrameLayout2_headerClassName);
            if (StringUtils.isNotEmpty(headerClassName)) {
                try {
                    // 通过类名反射创建Header
                    Class<?> cls = Class.forName(headerClassName);
                    // The header class needs a (Context, AttributeSet) constructor. It receives
                    // this layout's own attributes, so header attributes can sit on the same XML
                    // tag.
                    Constructor<?> constructor = cls.getDeclaredConstructor(new Class[]{Context.class, AttributeSet.class});
                    Object ins = constructor.newInstance(new Object[]{context, attrs});
                    if (ins instanceof View) {
                        setHeaderView((View) ins);
                    }
                    if (ins instanceof PtrUIHandler) {
                        this.ptrUIHandler = (PtrUIHandler) ins;
                        addPtrUIHandler(ptrUIHandler);
                    }
                } catch (Exception e) {
                    // Any failure is only logged, leaving the layout without a custom header.
                    LogUtils.e("PtrFrameLayout", "Handle headerClass error", e);
                }
            }
        }
        a.recycle();

        // Runs whether or not a header was created.
        disableWhenHorizontalMove(true);
    }

    /***
     * 获取PtrUIHandler对象
     */
    public PtrUIHandler getPtrUIHandler() {
        // Null when no handler was built.
        return ptrUIHandler;
    }
}
