/*
 * Provides a bottom navigation bar built on NavigationBarView. The constructor reads the
 * BottomNavigationView styled attributes, applies horizontal item translation and an optional
 * minimum height, then attaches an insets listener. The menu view it creates is a
 * BottomNavigationMenuView, and setItemHorizontalTranslationEnabled casts back to that type.
 * Measuring keeps at least the suggested minimum height plus padding, touches are always consumed,
 * at most six items are allowed, and the deprecated listener setters forward to the item-selected
 * versions.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarView;

import com.mivotro.smartlinkapp.R;

/**
 * Declared abstract, so it is used through a subclass.
 */
public abstract class CustomBottomNavigationView extends NavigationBarView {
    public CustomBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.bottomNavigationStyle, R.style.Widget_Design_BottomNavigationView);
        // Reads its attributes with the same default style attribute and style passed to
        // super.
        TintTypedArray styled = ThemeEnforcement.obtainTintedStyledAttributes(getContext(), attrs, R.styleable.BottomNavigationView, R.attr.bottomNavigationStyle, R.style.Widget_Design_BottomNavigationView);
        // The wrapped array belongs to styled, so it must not be read after styled.recycle()
        // below.
        TypedArray array = styled.getWrappedTypeArray();
        // Horizontal translation defaults to true when unset; index 0 changes the minimum height only when set.
        setItemHorizontalTranslationEnabled(array.getBoolean(R.styleable.BottomNavigationView_itemHorizontalTranslationEnabled, true));
        // The hasValue check leaves the inherited minimum height alone when the attribute is
        // missing instead of forcing 0.
        if (array.hasValue(R.styleable.BottomNavigationView_android_minHeight)) {
            setMinimumHeight(array.getDimensionPixelSize(R.styleable.BottomNavigationView_android_minHeight, 0));
        }
        styled.recycle();
        DisplayUtils.applyInsetsListener(this, new ConsumerCallback(15));
    }

    @Override
    public final NavigationBarMenuView createNavigationBarMenuView(Context context) {
        return new BottomNavigationMenuView(context);
    }

    // Grows to the suggested minimum height (plus padding) unless the height is exact.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = getSuggestedMinimumHeight();
        // Example: min height 56, padding 8 + 8 and an AT_MOST 40 spec become AT_MOST max(40, 72)
        // = 72; an UNSPECIFIED spec also turns into AT_MOST.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY && minHeight > 0) {
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(View.MeasureSpec.getSize(heightMeasureSpec), paddingVertical + minHeight), View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Applied again after super because super may still measure shorter. Example: measured 60
        // against 56 + 16 gives 72.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom()));
        }
    }

    // Consumes every touch so it doesn't reach views underneath.
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super still handles the event, but its result is ignored.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public int getMaxItemCount() {
        return 6;
    }

    @Deprecated
    public void setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }

    @Deprecated
    public void setOnNavigationItemReselectedListener(BottomNavigationView.OnNavigationItemReselectedListener listener) {
        setOnItemReselectedListener(listener);
    }

    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        // The cast holds because getMenuView returns the view made by createNavigationBarMenuView.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getMenuView();
        // The presenter refreshes only when the value actually changes, so repeated calls with the
        // same value do nothing.
        if (menuView.isItemHorizontalTranslationEnabled() != itemHorizontalTranslationEnabled) {
            menuView.setItemHorizontalTranslationEnabled(itemHorizontalTranslationEnabled);
            getPresenter().updateMenuView(false);
        }
    }
}
