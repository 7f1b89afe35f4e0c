/*
 * Caches a four-level agent tree in the local greenDAO database and reads it back per language:
 * cities, their regions, each region's providers and each provider's images. insertCities empties
 * all four tables, then walks the nested lists depth-first, so each save replaces the previous set
 * completely. The read methods build QueryBuilders on the DaoSession held by MyApplication and
 * filter by language id. City and region reads also filter on a Visible string, and getProvider
 * returns one row.
 */
package com.veltafen.nooralkafeel.db.queries;

import com.veltafen.nooralkafeel.application.MyApplication;
import com.veltafen.nooralkafeel.db.tables.agents.Agent04Images;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01Cities;
import com.veltafen.nooralkafeel.db.tables.agents.Agents01CitiesDao;
import com.veltafen.nooralkafeel.db.tables.agents.Agents02Regions;
import com.veltafen.nooralkafeel.db.tables.agents.Agents02RegionsDao;
import com.veltafen.nooralkafeel.db.tables.agents.Agents03;
import com.veltafen.nooralkafeel.db.tables.agents.Agents03Dao;
import com.veltafen.nooralkafeel.db.tables.agents.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class QueriesAgents {

    /**
     * this method save all cities to DB
     * @param citiesEntityList all cities
     */
    public static void insertCities(List<Agents01Cities> citiesEntityList) {
        DaoSession daoSession = MyApplication.myApplication.getDaoSession();

        // Clearing first drops rows missing from the new list; insertOrReplace below then only
        // settles duplicate keys within the list itself.
        clearAllData(daoSession);

        for (Agents01Cities agents01City : citiesEntityList) {
            daoSession.getAgents01CitiesDao().insertOrReplace(agents01City);
            // Children are read from the parent entity's getter, so only the regions, providers
            // and images reachable from a given city get stored.
            for (Agents02Regions agents02Region : agents01City.getRegions()) {
                daoSession.getAgents02RegionsDao().insertOrReplace(agents02Region);
                for (Agents03 agents03 : agents02Region.getProviders()) {
                    daoSession.getAgents03Dao().insertOrReplace(agents03);
                    for (Agent04Images image : agents03.getImages()) {
                        daoSession.getAgent04ImagesDao().insertOrReplace(image);
                    }
                }
            }
        }

    }

    /**
     * @return agents cities list
     */
    public static List<Agents01Cities> getCities(String langID) {
        QueryBuilder<Agents01Cities> queryBuilder =
                MyApplication.myApplication.getDaoSession().getAgents01CitiesDao().queryBuilder()
                .orderAsc(Agents01CitiesDao.Properties.Date);
        // Only cities whose Visible column is the string "1" match, returned oldest Date first.
        queryBuilder.where(Agents01CitiesDao.Properties.Langid.eq(langID),
                Agents01CitiesDao.Properties.Visible.eq("1"));
        return queryBuilder.list();
    }

    /**
     * @return all regions of a city
     */
    public static List<Agents02Regions> getExpandableTitles(String langID, String cityId) {
        QueryBuilder<Agents02Regions> queryBuilder = MyApplication.myApplication.getDaoSession()
                .getAgents02RegionsDao()
                .queryBuilder();
        queryBuilder.where(Agents02RegionsDao.Properties.Langid.eq(langID),
                Agents02RegionsDao.Properties.IdCity.eq(cityId),
                Agents02RegionsDao.Properties.Visible.eq("0"));
        return queryBuilder.list();
    }

    /**
     * @return provider info
     */
    public static Agents03 getProvider(String langID, String providerId) {
        QueryBuilder<Agents03> queryBuilder = MyApplication.myApplication.getDaoSession()
                .getAgents03Dao()
                .queryBuilder();
        queryBuilder.where(Agents03Dao.Properties.Langid.eq(langID),
                Agents03Dao.Properties.Id.eq(providerId));
        // unique() returns null when no row matches and throws a DaoException when more than one
        // does.
        return queryBuilder.unique();
    }

    /**
     * Empties all four agent tables; it is called only by insertCities, before it inserts.
     */
    private static void clearAllData(DaoSession daoSession) {
        daoSession.getAgents01CitiesDao().deleteAll();
        daoSession.getAgents02RegionsDao().deleteAll();
        daoSession.getAgents03Dao().deleteAll();
        daoSession.getAgent04ImagesDao().deleteAll();
    }

}
