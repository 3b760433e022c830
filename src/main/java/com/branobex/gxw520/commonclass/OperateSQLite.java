/*
 * Stores search history as HistorySearchData rows through the greenDAO DAO from the application's
 * DaoSession, skipping duplicates and stopping at 25 rows.
 */
package com.branobex.gxw520.commonclass;

import android.app.Activity;
import android.content.Context;

import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.model.DaoSession;
import com.branobex.gxw520.model.HistorySearchData;
import com.branobex.gxw520.model.HistorySearchDataDao;

import java.util.ArrayList;
import java.util.List;

public class OperateSQLite
{
    // 数据库部分
    private final HistorySearchDataDao historySearchDataDao;

    /**
     * The context must be an Activity whose application is a BaseApp, or the casts throw
     * ClassCastException.
     */
    public OperateSQLite(Context mContext)
    {
        // 1、拿到dao的管理者
        BaseApp application = (BaseApp) ((Activity) mContext).getApplication();
        DaoSession daoSession = application.getDaoSession();
        historySearchDataDao = daoSession.getHistorySearchDataDao();
    }

    /**
     * 插入数据
     */
    public void insertDb(int searchType, String keyWord, String catId, String brandId)
    {
        // 搜索记录 重复 不保存
        HistorySearchData historySearchData = historySearchDataDao.queryBuilder()
                .where(HistorySearchDataDao.Properties.KeyWord.eq(keyWord), HistorySearchDataDao.Properties.SearchType.eq(searchType))
                .build().unique();

        // A duplicate has the same keyword and search type; catId and brandId are not compared,
        // and a refused insert is ignored without any signal to the caller.
        if (historySearchData == null)
        {
            // Every row is loaded only to count it; once there are 25 rows, new searches are
            // silently dropped rather than replacing old ones.
            List<HistorySearchData> historySearchDatas = historySearchDataDao.queryBuilder().build().list();

            // 当前搜索记录没超过25个 才允许插入
            if (historySearchDatas.size() < 25)
            {
                HistorySearchData historySearchData1 = new HistorySearchData();
                historySearchData1.setSearchType(searchType);
                historySearchData1.setKeyWord(keyWord);
                historySearchData1.setCatId(catId);
                historySearchData1.setBrandId(brandId);

                historySearchDataDao.insert(historySearchData1);
            }
        }
    }

    /**
     * 删除所有
     */
    public void deleteAllDb()
    {
        // Clears the whole table, for every search type.
        historySearchDataDao.deleteAll();

    }

    /**
     * 查询所有
     */
    public ArrayList<HistorySearchData> queryDb()
    {
        // The query sets no sort order; the cast throws if the DAO's list is not an ArrayList.
        List<HistorySearchData> list = historySearchDataDao.queryBuilder().build().list();
        ArrayList<HistorySearchData> historySearchDatas = (ArrayList<HistorySearchData>) list;
        return historySearchDatas;
    }

}
