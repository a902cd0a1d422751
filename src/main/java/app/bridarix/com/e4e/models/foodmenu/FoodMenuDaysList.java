/*
 * A getter-only day entry. getFoodMenuMealsList returns a raw List, so callers cast its items to
 * FoodMenuMealsList.
 */
package app.bridarix.com.e4e.models.foodmenu;

import java.util.List;

/** A menu day ("Monday") and its meals. */
public class FoodMenuDaysList {
    private String dayName;
    private List<FoodMenuMealsList> foodMenuMealsList;

    public String getDayName() { return dayName; }
    public List getFoodMenuMealsList() { return foodMenuMealsList; }
}
