/*
 * Gives Picasso a callback that ignores success and error alike, so a meal image load triggers no
 * further work.
 */
package app.bridarix.com.e4e.adapters;

import com.squareup.picasso.Callback;

/** Picasso shows the meal image, or loading_page on error, itself. */
class MealImageCallback implements Callback {
    MealImageCallback(FoodMenuAdapter adapter) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
    }
}
