/*
 * Caches the selling-center hierarchy in the local greenDAO database, with the same shape as the
 * agent queries: cities, regions, providers and provider images. insertCities empties all four
 * tables and then inserts depth-first from each city's nested lists, so a save fully replaces what
 * was stored. Reads go through QueryBuilders on MyApplication's DaoSession, filtered by language
 * id. Cities and regions are also filtered on a Visible string, and getProvider returns a single
 * row.
 */
package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01City;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod01CityDao;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod02Region;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod02RegionDao;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod03Provider;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod03ProviderDao;
import com.veltafen.nooralkafeel.db.tables.sellingCenters.Mod04Images;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueriesSeCe {

    /**
     * this method save all cities to DB
     * @param citiesEntityList all cities
     */
    public static void insertCities(List<Mod01City> citiesEntityList) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();

        // Without this wipe, cities dropped from the new list would linger, since insertOrReplace
        // only overwrites matching keys.
        clearAllData(daoSession);

        for (Mod01City mod01city : citiesEntityList) {
            daoSession.getMod01CityDao().insertOrReplace(mod01city);
            for (Mod02Region mod02Region : mod01city.getRegions()) {
                daoSession.getMod02RegionDao().insertOrReplace(mod02Region);
                for (Mod03Provider mod03Provider : mod02Region.getProviders()) {
                    daoSession.getMod03ProviderDao().insertOrReplace(mod03Provider);
                    // Images are reached only through their provider, so an image not attached to
                    // any provider in the list is never stored.
                    for (Mod04Images image : mod03Provider.getImages()) {
                        daoSession.getMod04ImagesDao().insertOrReplace(image);
                    }
                }
            }
        }

    }

    /**
     * @return selling Centers cities list
     */
    public static List<Mod01City> getCities(String langID) {
        QueryBuilder<Mod01City> queryBuilder =
                MyApplication.myApplication.getDaoSession().getMod01CityDao().queryBuilder()
                .orderAsc(Mod01CityDao.Properties.Date);
        // Visible is compared as the string "1"; matches are sorted oldest Date first.
        queryBuilder.where(Mod01CityDao.Properties.Langid.eq(langID),
                Mod01CityDao.Properties.Visible.eq("1"));
        return queryBuilder.list();
    }

    /**
     * @return all regions of a city
     */
    public static List<Mod02Region> getExpandableTitles(String langID, String cityId) {
        QueryBuilder<Mod02Region> queryBuilder = MyApplication.myApplication.getDaoSession()
                .getMod02RegionDao()
                .queryBuilder();
        queryBuilder.where(Mod02RegionDao.Properties.Langid.eq(langID),
                Mod02RegionDao.Properties.IdCity.eq(cityId),
                Mod02RegionDao.Properties.Visible.eq("0"));
        return queryBuilder.list();
    }

    /**
     * @return provider info
     */
    public static Mod03Provider getProvider(String langID, String providerId) {
        QueryBuilder<Mod03Provider> queryBuilder = MyApplication.myApplication.getDaoSession()
                .getMod03ProviderDao()
                .queryBuilder();
        queryBuilder.where(Mod03ProviderDao.Properties.Langid.eq(langID),
                Mod03ProviderDao.Properties.Id.eq(providerId));
        // Returns null when no provider matches, and throws a DaoException if the id appears twice
        // for this language.
        return queryBuilder.unique();
    }

    /**
     * Deletes in city, region, provider, image order; it is called only by insertCities.
     */
    private static void clearAllData(DaoSession daoSession) {
        daoSession.getMod01CityDao().deleteAll();
        daoSession.getMod02RegionDao().deleteAll();
        daoSession.getMod03ProviderDao().deleteAll();
        daoSession.getMod04ImagesDao().deleteAll();
    }

}
