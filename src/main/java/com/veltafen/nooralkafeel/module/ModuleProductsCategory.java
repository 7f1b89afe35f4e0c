/*
 * Holds a category's id, image name and title. The values are set once in the constructor and are
 * only read afterward.
 */
package com.veltafen.nooralkafeel.module;

public class ModuleProductsCategory {

    private String categoryId;
    private String categoryImageName;
    private String categoryTitle;

    /**
     * The arguments come in the order id, image name, title; since all three are strings, a
     * swapped argument would still compile.
     */
    public ModuleProductsCategory(String categoryId, String categoryImageName, String categoryTitle) {
        this.categoryId = categoryId;
        this.categoryImageName = categoryImageName;
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImageName() {
        return categoryImageName;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }
}
