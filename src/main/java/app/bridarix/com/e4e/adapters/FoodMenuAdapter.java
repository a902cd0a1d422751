/*
 * Shows one card per meal of a single menu day in a RecyclerView. onCreateViewHolder inflates the
 * card layout, and the holder looks up its image, title and description views once.
 * onBindViewHolder then fills those views from the meal at the bound position, turning known meal
 * names into localized titles and loading the picture with Picasso. getItemCount and
 * onBindViewHolder both read the same day's meal list, so that list must not change without the
 * adapter being notified.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuMealsList;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.view.AspectRatioImageView;

import com.bridarix.education.fairytales.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.MealViewHolder> {
    private Activity activity;
    /**
     * The one day whose meals are listed; its meal list supplies both the item count and each
     * bound row.
     */
    private FoodMenuDaysList menuDays;

    public static class MealViewHolder extends RecyclerView.ViewHolder {
        AspectRatioImageView mealImage;
        CardView cardView;

        RelativeLayout descriptionLayout;
        TextView descriptionText;
        TextView titleText;

        public MealViewHolder(View mealItemView) {
            super(mealItemView);
            this.mealImage = mealItemView.findViewById(R.id.ivMeal);
            this.descriptionLayout = mealItemView.findViewById(R.id.descriptionRL);
            this.descriptionText = mealItemView.findViewById(R.id.DescriptionTV);
            this.titleText = mealItemView.findViewById(R.id.titleTV);
            this.cardView = mealItemView.findViewById(R.id.card_view);
        }
    }

    public FoodMenuAdapter(FoodMenuDaysList menuDays, Activity activity) {
        this.menuDays = menuDays;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(MealViewHolder holder, int position) {
        // The element is cast to FoodMenuMealsList, so every entry in the day's meal list must be
        // of that type.
        FoodMenuMealsList currentMeal = (FoodMenuMealsList) this.menuDays.getFoodMenuMealsList().get(position);
        holder.descriptionText.setText(currentMeal.getMealDescription());
        // Names are compared exactly: "BreakFast" and "Breakfast" both map to the breakfast
        // string, while "lunch" in lower case matches nothing and is shown as it arrived.
        if (currentMeal.getMealName().equals("BreakFast") || currentMeal.getMealName().equals("Breakfast")) {
            holder.titleText.setText(this.activity.getResources().getString(R.string.breakfast));
        } else if (currentMeal.getMealName().equals("Lunch")) {
            holder.titleText.setText(this.activity.getResources().getString(R.string.lunch));
        } else if (currentMeal.getMealName().equals("Snack")) {
            holder.titleText.setText(this.activity.getResources().getString(R.string.snack));
        } else {
            // Unrecognised names, for example "Dinner", are displayed unchanged and so are not
            // localized.
            holder.titleText.setText(currentMeal.getMealName());
        }
        // A null or empty image address makes no request and clears a recycled card's image.
        if (!StringUtils.isEmpty(currentMeal.getMealImage())) {
            RequestCreator requestCreator = Picasso.get().load(currentMeal.getMealImage());
            // The loading drawable serves both as placeholder and as error image, so a failed
            // download keeps looking like one still in progress.
            requestCreator.placeholder(R.drawable.loading_page);
            requestCreator.error(R.drawable.loading_page);
            // Picasso cancels any earlier request on the same image view when a new one starts, so
            // a recycled card cannot be filled with the previous meal's picture.
            requestCreator.into(holder.mealImage, new MealImageCallback(this));
        } else {
            Picasso.get().cancelRequest(holder.mealImage);
            holder.mealImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.menuDays.getFoodMenuMealsList().size();
    }

    @Override
    public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mealItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_images_foodmenu, parent, false);
        return new MealViewHolder(mealItemView);
    }
}
