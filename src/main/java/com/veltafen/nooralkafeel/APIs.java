package com.veltafen.nooralkafeel;

/**
 * <ul>
 *     APIs class provide ready constructed links for different sections.
 * </ul>
 *
 * <ul>
 *      By this class : We will not have to call any more constructed links
 *      because this class provide ready constructed links for different sections.
 * </ul>
 *
 * <ul>
 *     Available Links: <br>
 *     ~ All Product Categories of the Selected Language.<br>
 *     ~ Get Category Image Link of the Selected Language.<br>
 *     ~ Get Product Thumb Image Link.<br>
 *     ~ Get Original R (HD) Image Link of Product.<br>
 *     ~ Get One Product Details by it's ID.<br>
 *     ~ Get Related Products By Main Category ID.<br>
 *     ~ Get New Products Link.<br>
 *     ~ Share Selected Product Link.<br>
 *     ~ Get Available Cities in the Selected Language.<br>
 *     ~ Get One selected Agent by it's ID.<br>
 *     ~ Get Regions of the Selected City ID with all the Available Coverage's Agents in  it.<br>
 *     ~ Get Agent Thumb Image Link.<br>
 *     ~ Get All Agents by Selected Language.<br>
 *     ~ Get Cities with available selling centers of the Selected Language.<br>
 *     ~ Get Regions of the Selected City ID with all the Available Coverage's Selling Centers in it.<br>
 *     ~ Get One Selling Center by it's ID.<br>
 *     ~ Get Selling Center Thumb Image Link.<br>
 *     ~ Get All Selling Centers by Selected Language.<br>
 *     ~ Get One Post by it's ID.<br>
 *     ~ Get All Posts by Selected Language.<br>
 *     ~ Get Post Thumb Image by it's Name.<br>
 *     ~ Get Original R Post Image Link.<br>
 *     ~ Share this Post Link.<br>
 *     ~ Get One Video by it's ID.<br>
 *     ~ Get Videos by Selected Language.<br>
 *     ~ Get Video Images Head.<br>
 *     ~ Get Video Related Thumb Image.<br>
 *     ~ Share this Video by it's ID.<br>
 * </ul>
 */
public class APIs {

    /**
     * Base host for every link below. It has no trailing slash, so each path appended to it starts
     * with "/". The system property "nooralkafeel.server" points a run at another host.
     */
    private static final String server = System.getProperty("nooralkafeel.server", "https://app-server.example");


    //ALL PRODUCT CATEGORIES ( By Selected Language ).
    public static String getProductsCategories(String languageId) {
        // The language id is appended as given, with no URL encoding, so callers must pass ids
        // that are already valid inside a query string.
        return server + "/api.php?query=get_products&get_cats&lang_id=" + languageId;
    }


    //CATEGORY IMAGE LINK ( By Selected Language ).
    public static String getProductsCategoryImage(String languageId) {
        String categoryImageLink = "";
        // Language "1" maps to the unprefixed site path, "2" to "/en" and "3" to "/fr". Any other
        // id leaves the empty string, and a null id throws NullPointerException from the String
        // switch.
        switch (languageId) {
            case "1":
                categoryImageLink =  server + "/static/uploads/productsCat/";
                break;
            case "2":
                categoryImageLink =  server + "/en/static/uploads/productsCat/";
                break;
            case "3":
                categoryImageLink =  server + "/fr/static/uploads/productsCat/";
                break;
        }
        // Callers get "" rather than null for an unsupported language id, so a link built from it
        // becomes a bare file name.
        return categoryImageLink;
    }


    //SHOW ALL the selected product's THUMB-IMAGE.
    public static String getProductThumbImage(String  languageId) {
        String imageLink = "";
        // Returns a folder prefix ending in "thumb2_", and the caller appends the image file name.
        // The language mapping and the empty result for unknown ids are the same as for category
        // images.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/products/thumb2_";
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/products/thumb2_";
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/products/thumb2_";
                break;
        }
        return imageLink;
    }


    //Original product image link.
    public static String getProductImageOriginalR(String  languageId) {
        String imageLink = "";
        // Same folder as the thumb link but without the "thumb2_" prefix, so appending the same
        // file name gives the full-size image.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/products/";
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/products/";
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/products/";
                break;
        }
        return imageLink;
    }


    //GET ONE PRODUCT DETAILS ( By it's ID ).
    public static String getOneProductDetails(String languageId, String productId) {
        // Example: ("2", "17") gives server +
        // "/api.php?query=get_products&get_product&lang_id=2&id=17".
        return server + "/api.php?query=get_products&get_product&lang_id=" + languageId + "&id=" + productId;
    }


    //GET THE RELATED PRODUCTS TO ANY PRODUCT THAT THE USER OPEN ( By It's MAIN CATEGORY_ID ).
    public static String getRelatedProductsByCategory(String languageId, String categoryId, int pageNumber) {
        // Page size is fixed at 20, and pageNumber is sent as given with no range check.
        return server + "/api.php?query=get_products&get_related_products&lang_id=" + languageId + "&cat_id=" + categoryId + "&count=20" +"&page="+pageNumber;
    }


    //GET THE NEW PRODUCTS ( Those take recently added to the server ).
    public static String getNewProducts(String languageId, int page) {
        // Page size here is 15, not the 20 used for related products. Example: ("2", 3) ends in
        // "lang_id=2&count=15&page=3".
        return server + "/api.php?query=get_products&get_last_products&lang_id=" + languageId + "&count=15&page="+page;
    }


    //FOR: SHARING PRODUCT DETAILS.
    public static String shareThisProduct(String productId){
        // Share links carry no language id, so they always point at the unprefixed site path.
        return server + "/products/view/details?id=" + productId;
    }


    //GET CITIES.
    public static String getCities(String languageId) {return server + "/api.php?query=get_branches&get_cities&lang_id=" + languageId;}


    //GET ONE AGENT BY ID.
    public static String getOneAgent(String languageId, String agentId) { return server + "/api.php?query=get_branches&get_agent&lang_id=" + languageId + "&agent_id=" + agentId; }


    //GET REGIONS FOR THE SELECTED CITY ALSO WILL GET THEIR AGENTS.
    public static String getRegionsWithAllTheirAgents(int cityId) { return server + "/api.php?query=get_branches&get_regions_with_agents&city_id=" + cityId; }


    //FOR : SHOWING AGENT IMAGE
    public static String getAgentThumbImage(String languageId) {
        String agentThumbLink="";
        // Agent thumbs also use the "thumb2_" prefix, and the caller appends the file name.
        // Unknown ids give an empty string.
        switch (languageId) {
            case "1":
                agentThumbLink =  server + "/static/uploads/agents/thumb2_";
                break;
            case "2":
                agentThumbLink =  server + "/en/static/uploads/agents/thumb2_";
                break;
            case "3":
                agentThumbLink =  server + "/fr/static/uploads/agents/thumb2_";
                break;
        }
        return agentThumbLink;
    }


    //GET AGENTS.
    public static String getAllAgents(String languageId) { return server + "/api.php?query=get_all_agents&lang_id=" + languageId; }


    //GET CITIES WITH AVAILABLE SELLING CENTERS.
    public static String getCitiesSC(String languageId) {return server + "/api.php?query=get_selling_centers&get_sc_cities&lang_id=" + languageId;}


    //GET REGIONS FOR THE SELECTED CITY ALSO WILL GET THEIR SELLING CENTERS.
    public static String getRegionsWithAllTheirSellingCenters(int cityId) { return server + "/api.php?query=get_selling_centers&get_regions_with_selling_centers&city_id=" + cityId; }


    //GET ONE SELLING CENTER BY ID.
    public static String getOneSellingCenter(String languageId, String centerId) { return server + "/api.php?query=get_selling_centers&get_selling_center&lang_id=" + languageId + "&center_id=" + centerId; }


    //FOR : SHOWING SELLING CENTER IMAGE
    public static String getSellingCenterThumbImage(String languageId) {
        String sellingCenterThumbImageLink = "";
        // Selling center images are stored under "dsc", with the same language mapping and
        // "thumb2_" prefix as agent thumbs.
        switch (languageId) {
            case "1":
                sellingCenterThumbImageLink =  server + "/static/uploads/dsc/thumb2_";
                break;
            case "2":
                sellingCenterThumbImageLink =  server + "/en/static/uploads/dsc/thumb2_";
                break;
            case "3":
                sellingCenterThumbImageLink =  server + "/fr/static/uploads/dsc/thumb2_";
                break;
        }
        return sellingCenterThumbImageLink;
    }


    //GET SELLING CENTERS.
    public static String getAllSelCens(String languageId) { return server + "/api.php?query=get_all_sel_cen&lang_id="+languageId; }


    //SHOW A POST DETAILS BY IT's ID.
    public static String get_Post_byID(String postId) { return server + "/api.php?query=get_news&id=" + postId; }


    //GET NEWS POSTS BY LANGUAGE AND PAGE NUMBER.
    public static String get_News_Posts_Link(String languageId, int pageNumber) { return server + "/api.php?query=get_news&lang_id=" + languageId + "&page=" + pageNumber; }


    //GET POST For the separate constructed thumb low-scaled image by and imageName.
    public static String get_Post_Thumb_Image(String languageId, String imageName){
        String imageLink = "";
        // Unlike the product, agent and selling center thumb helpers, this one appends imageName
        // itself and uses "thumb_" rather than "thumb2_". For an unknown id the result is empty,
        // not just the name.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/contents/thumb_"+imageName;
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/contents/thumb_"+imageName;
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/contents/thumb_"+imageName;
                break;
        }
        return imageLink;
    }


    //SHARE POST.
    public static String share_This_Post(String postId){
        return server + "/contents/view/details?id=" + postId;
    }


    //FOR : Original Video Thumb image.
    public static String getVideoOriginalImage(String languageId, String imageName){
        String imageLink = "";
        // Returns the full-size video image with imageName appended. The result is identical to
        // getVideoImages for the same arguments.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/videos/"+imageName;
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/videos/"+imageName;
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/videos/"+imageName;
                break;
        }
        return imageLink;
    }


    //FOR : GET ALL VIDEOS.
    public static String getVideos(String languageId, int pageNumber){
        // No count parameter is sent, unlike the product and gallery lists.
        return server + "/api.php?query=get_videos_android&lang_id="+languageId+"&page="+pageNumber;
    }


    //GET Video Head Image.
    public static String getVideoImages(String languageId, String imageName){
        String imageLink = "";
        // Same path as getVideoOriginalImage, so changing one without the other makes the two
        // image links differ.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/videos/"+imageName;
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/videos/"+imageName;
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/videos/"+imageName;
                break;
        }
        return imageLink;
    }


    //GET THUMBNAIL IMAGE FOR THE VIDEO.
    public static String getVideoThumbImage(String languageId, String imageName){
        String imageLink = "";
        // Video thumbs put "thumb_" before imageName, matching post thumbs.
        switch (languageId) {
            case "1":
                imageLink =  server + "/static/uploads/videos/thumb_"+imageName;
                break;
            case "2":
                imageLink =  server + "/en/static/uploads/videos/thumb_"+imageName;
                break;
            case "3":
                imageLink =  server + "/fr/static/uploads/videos/thumb_"+imageName;
                break;
        }
        return imageLink;
    }


    //FOR: SHARING VIDEO.
    public static String shareThisVideo(String videoId){
        return server + "/videos/view/details?id=" + videoId;
    }


    //YOUTUBE WATCH LINK FOR THE VIDEO ID.
    public static String youtubeLink(String videoId){ return "https://www.youtube.com/watch?v="+ videoId; }


    //YOUTUBE THUMBNAIL IMAGE FOR THE VIDEO ID.
    public static String youtubeThumbnailImage(String youtubeId){ return "https://img.youtube.com/vi/"+youtubeId+"/sddefault.jpg"; }


    //Get All Galleries News Link.
    public static String get_gallery_Link(int pageNumber) { return server + "/api.php?query=get_gallery&count=10&page=" + pageNumber; }


    //Get CONTENTS ( POSTS ) IMAGE'S Original R HD Images.
    public static String get_Post_Original_Image = server + "/static/uploads/contents/";


    //Original gallery image.
    public static String get_OriginalR_Image = server + "/static/uploads/gallery/";


    //SHOW SELECTED THUMB-VIEW IMAGES |
    public static String get_Thumb_Image = server + "/static/uploads/gallery/thumb_";


    //THUMBNAIL FOR SLIDER COVER.
    public static String getSliderThumbImage = server + "/static/uploads/gallery/";


    //GET ALL WEBSITE SLIDERS.
    public static String getSliders = server + "/api.php?query=get_sliders";


    //GET ONE VIDEO BY ID.
    public static String getVideo = server + "/api.php?query=get_videos_android&id=";

}
