/*
 * Plain holder of three strings for one category. MainActivity fills them with optString, so a
 * missing key still yields a value here, never null.
 */
package com.dralevo.Bhatkal.Model;

/**
 * One category of shops, as the start screen fills it from the server's answer.
 */
public class CategoryModel {

    String categoryId;
    String categoryName;
    String categoryImage;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
