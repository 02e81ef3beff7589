// Stands in for com.daimajia.slider.library.SliderLayout (AndroidImageSlider library): the app only
// declares a field of this type.
package com.daimajia.slider.library;

public class SliderLayout {
}
