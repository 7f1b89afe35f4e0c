/*
 * Tests that inserting a city list, into the agents tables and into the selling-centers tables,
 * replaces the whole stored tree of cities, regions, providers and images instead of adding to it.
 * Each test inserts OLD and then NEW, and detaches every DAO's loaded entities so reads come from
 * the database. It then checks that only NEW's cities, region, provider and image remain.
 */
package com.veltafen.nooralkafeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.queries.QueriesAgents;
import com.veltafen.nooralkafeel.db.queries.QueriesSeCe;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;

import java.util.Arrays;

/** The agents and selling-centers trees, as the server's city lists give them. */
public class QueriesAgentsTest extends AppTestBase {

    /**
     * REGION opens region 11 of city 1 with provider 1 and leaves its images array open, so each
     * list appends an image and closes the region itself.
     */
    private static final String REGION = "{id:'11',idCity:'1',langid:'1',visible:'0',providers:[{id:'1',idRegion:'11',images:[";
    /**
     * IMAGE joins an image id before it to agent 1, provider 1 and the filename after it; in OLD
     * this gives {id:'11',idAgent:'1',idProvider:'1',filename:'old'}. NEW's image has id 12
     * instead, so finding only "new" shows the old image was removed, not overwritten.
     */
    private static final String IMAGE = "',idAgent:'1',idProvider:'1',filename:'";
    // City 1: region 11 (provider 1 with image old, provider 2) and region 12; city 3.
    private static final String OLD = "[{id:'1',langid:'1',visible:'1',date:'5',regions:[" + REGION + "{id:'11" + IMAGE
            + "old'}]},{id:'2',idRegion:'11',images:[]}]},{id:'12',idCity:'1',langid:'1',visible:'0',providers:[]}]},"
            + "{id:'3',langid:'1',visible:'1',date:'1',regions:[]}]";
    // City 1: region 11 (provider 1 with image new); an older city 2 with region 21.
    private static final String NEW = "[{id:'1',langid:'1',visible:'1',date:'5',regions:[" + REGION + "{id:'12" + IMAGE
            + "new'}]}]}]},{id:'2',langid:'1',visible:'1',date:'2',regions:[{id:'21',idCity:'2',langid:'1',visible:'0',providers:[]}]}]";

    /** Drops the session's loaded objects, so reads are built from the database as on a next start. */
    private static void forgetLoadedRows() {
        // detachAll empties each DAO's identity scope, so later queries build new entities from
        // stored rows instead of handing back the ones inserted above.
        for (AbstractDao<?, ?> dao : MyApplication.getInstance().getDaoSession().getAllDaos()) dao.detachAll();
    }

    @Test
    public void insertCitiesReplacesTheAgentsTree() {
        Gson gson = new Gson();
        QueriesAgents.insertCities(Arrays.asList(gson.fromJson(OLD, Agents01Cities[].class)));
        // The second insert must replace the first, not merge with it.
        QueriesAgents.insertCities(Arrays.asList(gson.fromJson(NEW, Agents01Cities[].class)));
        forgetLoadedRows();
        var cities = QueriesAgents.getCities("1");
        // Only cities 1 and 2 from NEW remain; city 3, which is only in OLD, is gone.
        assertEquals(2, cities.size());
        // City 2 is listed before city 1.
        assertEquals("2", cities.get(0).getId());
        var regions = QueriesAgents.getExpandableTitles("1", "1");
        assertEquals(1, regions.size());
        var providers = regions.get(0).getProviders();
        // A single provider holding a single image named new: provider 2 and the image named old
        // from OLD are gone.
        assertEquals(1, providers.size());
        assertEquals(1, providers.get(0).getImages().size());
        assertEquals("new", providers.get(0).getImages().get(0).getFilename());
        assertTrue(QueriesAgents.getExpandableTitles("2", "1").isEmpty());
    }

    @Test
    public void insertCitiesReplacesTheSellingCentersTree() {
        Gson gson = new Gson();
        // The same inserts and checks run against the selling-centers tables, parsed as Mod01City.
        QueriesSeCe.insertCities(Arrays.asList(gson.fromJson(OLD, Mod01City[].class)));
        QueriesSeCe.insertCities(Arrays.asList(gson.fromJson(NEW, Mod01City[].class)));
        forgetLoadedRows();
        var cities = QueriesSeCe.getCities("1");
        assertEquals(2, cities.size());
        assertEquals("2", cities.get(0).getId());
        var regions = QueriesSeCe.getExpandableTitles("1", "1");
        assertEquals(1, regions.size());
        var providers = regions.get(0).getProviders();
        assertEquals(1, providers.size());
        assertEquals(1, providers.get(0).getImages().size());
        assertEquals("new", providers.get(0).getImages().get(0).getFilename());
        assertTrue(QueriesSeCe.getExpandableTitles("2", "1").isEmpty());
    }
}
