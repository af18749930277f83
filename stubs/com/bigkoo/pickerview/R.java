// Stands in for the R class of Android-PickerView (com.contrarywind:Android-PickerView, not served):
// its one called resource, the picker dialog's slide animation (a style of the app's res/values/date_picker.xml).
package com.bigkoo.pickerview;

public final class R {
    public static final class style {
        public static final int picker_view_slide_anim = com.yn.battery.bodyguard.R.style.picker_view_slide_anim;
    }
}
