/*
 * Pairs a product id with an image name. Both are set once in the constructor, and there are no
 * setters.
 */
package com.veltafen.nooralkafeel.module;

public class ModuleLastProducts {
    private String productId;
    private String productImageName;

    public ModuleLastProducts(String productId, String productImageName) {
        this.productId = productId;
        this.productImageName = productImageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImageName() {
        return productImageName;
    }

}
