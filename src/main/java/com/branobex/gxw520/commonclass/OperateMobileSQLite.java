/*
 * Keeps a capped search history without duplicates as TaoBaoHistoryData rows, read and written
 * through the greenDAO DAO that the application's DaoSession supplies.
 */
package com.branobex.gxw520.commonclass;

import android.app.Activity;
import android.content.Context;

import com.branobex.gxw520.app.BaseApp;
import com.branobex.gxw520.model.DaoSession;
import com.branobex.gxw520.model.TaoBaoHistoryData;
import com.branobex.gxw520.model.TaoBaoHistoryDataDao;

import java.util.ArrayList;
import java.util.List;

public class OperateMobileSQLite
{
    // 数据库部分
    private final TaoBaoHistoryDataDao taoBaoHistoryDataDao;

    /**
     * The context must be an Activity whose application is a BaseApp, or the casts throw
     * ClassCastException.
     */
    public OperateMobileSQLite(Context mContext)
    {
        // 1、拿到dao的管理者
        BaseApp application = (BaseApp) ((Activity) mContext).getApplication();
        DaoSession daoSession = application.getDaoSession();
        taoBaoHistoryDataDao = daoSession.getTaoBaoHistoryDataDao();
    }

    /**
     * 插入数据
     */
    public boolean insertDb(int searchType, String keyWord,String catId)
    {
        // Returns true only when a row was inserted.
        boolean result = true;
        // 搜索记录 重复 不保存
        TaoBaoHistoryData historySearchData = taoBaoHistoryDataDao.queryBuilder()
                .where(TaoBaoHistoryDataDao.Properties.KeyWord.eq(keyWord), TaoBaoHistoryDataDao.Properties.SearchType.eq(searchType))
                .build().unique();

        // A duplicate is a row with the same keyword and search type; catId is not compared, so
        // the same keyword under another category is refused.
        if (historySearchData == null)
        {
            // Loads every row only to count it; at 20 rows new searches are refused, and older
            // rows are never removed here.
            List<TaoBaoHistoryData> taoBaoHistoryDatas = taoBaoHistoryDataDao.queryBuilder().build().list();

            // 当前搜索记录没超过20个 才允许插入
            if (taoBaoHistoryDatas.size() < 20)
            {
                TaoBaoHistoryData taoBaoHistoryData = new TaoBaoHistoryData();
                taoBaoHistoryData.setSearchType(searchType);
                taoBaoHistoryData.setKeyWord(keyWord);
                taoBaoHistoryData.setCatId(catId);
                taoBaoHistoryDataDao.insert(taoBaoHistoryData);
            }else{
                result = false;
            }
        }else{
            result = false;
        }
        return result;
    }

    /**
     * 删除所有
     */
    public void deleteAllDb()
    {
        // Clears the whole table, for every search type.
        taoBaoHistoryDataDao.deleteAll();

    }

    /**
     * 查询所有
     */
    public ArrayList<TaoBaoHistoryData> queryDb()
    {
        // The query sets no sort order; the cast throws if the DAO's list is not an ArrayList.
        List<TaoBaoHistoryData> list = taoBaoHistoryDataDao.queryBuilder().build().list();
        ArrayList<TaoBaoHistoryData> taoBaoHistoryDatas = (ArrayList<TaoBaoHistoryData>) list;
        return taoBaoHistoryDatas;
    }

}
