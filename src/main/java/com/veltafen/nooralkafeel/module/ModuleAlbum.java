package com.veltafen.nooralkafeel.module;

/**
 * One gallery image, filled by Gson from the gallery API. Only the file name is kept; the thumb
 * and original links are built by appending it to the APIs gallery folders.
 */
public class ModuleAlbum {
    private String imageName;

    public String getImageName() {
        return imageName;
    }
}
