/*
 * Holds a product's id, title and image name for a grid cell. The values are set once in the
 * constructor, and there are no setters.
 */
package com.veltafen.nooralkafeel.module;

public class ModuleProductGridItem {

    private String productId;
    private String productTitle;
    private String productImageName;

    public ModuleProductGridItem(String productId, String productTitle, String productImageName) {
        this.productId = productId;
        this.productTitle = productTitle;
        this.productImageName = productImageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductImageName() {
        return productImageName;
    }
}
