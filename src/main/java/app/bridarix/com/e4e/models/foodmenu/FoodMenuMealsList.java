/*
 * A getter-only meal holder. Callers should check mealImage for null or empty before loading it as
 * an image.
 */
package app.bridarix.com.e4e.models.foodmenu;

/** A meal; the image may be empty. */
public class FoodMenuMealsList {
    private String mealName;
    private String mealDescription;
    private String mealImage;

    public String getMealName() { return mealName; }
    public String getMealDescription() { return mealDescription; }
    public String getMealImage() { return mealImage; }
}
