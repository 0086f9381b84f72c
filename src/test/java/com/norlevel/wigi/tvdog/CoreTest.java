/*
 * Checks the layer beneath the screens against the test API server. Base data loads and is then
 * served from the cache while its update time holds. A server error reaches the listener as a
 * mapped message. The address dictionary parses into a three-level tree that outlives the memory
 * cache. Values written through CacheUtil come back from disk. Each test starts from the reset
 * state AppTestBase gives, with the base-data cache key and the engine's in-memory dictionary
 * cleared.
 */
package com.norlevel.wigi.tvdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.AddressEngine;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;

import org.junit.Test;

import cz.msebera.android.httpclient.Header;

/**
 * The core that every screen rests on: base data, the address dictionary and the two-level cache.
 */
public class CoreTest extends AppTestBase {

    /** Records what the engine hands its listener. */
    static class Listener implements BasicDataEngine.GetDataCallBack {
        /**
         * Set by onSuccess; a test is done once this field or error is non-null.
         */
        App_DataDic data;
        String raw;
        String error;

        @Override public void onStart() {}
        @Override public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, App_DataDic model) {
            data = model;
            raw = rawJsonResponse;
        }
        @Override public void onFailure(int statusCode, Header[] headers, String rawJsonResponse, String errMsg) {
            error = errMsg;
        }
        /**
         * The transport-failure overload stores a fixed marker instead of a message, so a test can
         * tell it apart from the text the server's errno maps to.
         */
        @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, App_DataDic model) {
            error = "transport";
        }
    }

    private Listener load() throws Exception {
        final Listener listener = new Listener();
        // The first argument is passed as null, so the outcome reaches only this listener. waitFor
        // fails the test after ten seconds if neither data nor error is set.
        BasicDataEngine.getInstance().getAppBaseDataStateModelFromServer(null, listener);
        waitFor(() -> listener.data != null || listener.error != null);
        return listener;
    }

    @Test
    public void baseDataLoadsThenComesFromTheCacheWhileUpdateTimeHolds() throws Exception {
        Listener first = load();
        assertNotNull(first.error, first.data);
        assertFalse(first.data.news.isEmpty());
        assertFalse(first.data.movieKind.isEmpty());
        assertFalse(first.data.job.isEmpty());
        assertTrue(BasicDataEngine.getInstance().isLoadedBasicData());
        assertEquals(first.data.news, BasicDataEngine.getInstance().getNewsModuleMainCatalogData());
        assertNotNull(CacheUtil.aChacheDefault.getAsObject("AppBaseDatakey"));

        // Counts the base-data file downloads so far. The second load must not add one while the
        // cached copy is still current.
        int downloads = api.requestCount("/data/BaseData.json");
        Listener second = load();
        // A cache hit hands the listener this fixed text as its raw response instead of a server
        // body.
        assertEquals("read from cache", second.raw);
        assertEquals(downloads, api.requestCount("/data/BaseData.json"));
    }

    @Test
    public void baseDataErrorReachesTheListenerWithAMessage() throws Exception {
        // ACTION is a static field seen by every test, so the finally block puts it back even when
        // an assertion fails.
        String action = NetConfig.AppCommon_BasicData.ACTION;
        // A call that needs a session answers an errno other than 0 when it has none.
        NetConfig.AppCommon_BasicData.ACTION = NetConfig.UserCenterModule_MyInformation.ACTION;
        try {
            Listener listener = load();
            assertNull(listener.data);
            // The mapped message for the errno, not the transport failure.
            assertNotNull(listener.error);
            assertFalse("transport".equals(listener.error));
        } finally {
            NetConfig.AppCommon_BasicData.ACTION = action;
        }
    }

    @Test
    public void addressDictionaryParsesIntoProvincesCitiesAndDistricts() throws Exception {
        AddressEngine.getInstance().getAddressDic();
        waitFor(() -> CacheUtil.get_Address_Dic() != null);
        // Kept on disk too: it comes back once the memory level is emptied.
        waitFor(() -> {
            CacheUtil.lruCache.evictAll();
            return CacheUtil.get_Address_Dic() != null;
        });
        Address_Dic dic = CacheUtil.get_Address_Dic();
        assertTrue(dic.addresses.size() >= 3);
        for (Address_Dic.Address province : dic.addresses) {
            assertFalse(province.name.trim().isEmpty());
            assertFalse(province.name, province.addresses.isEmpty());
            for (Address_Dic.Address city : province.addresses) {
                // An identity check: each city points back to the very province object that lists
                // it.
                assertTrue(city.parent == province);
                assertFalse(city.name, city.addresses.isEmpty());
                for (Address_Dic.Address district : city.addresses) {
                    assertTrue(district.addresses.isEmpty());
                    assertFalse(district.name.trim().isEmpty());
                }
            }
        }
    }

    @Test
    public void cacheKeepsValuesAcrossMemoryAndDisk() {
        UserCenter_UserInfo user = new UserCenter_UserInfo();
        user.nickname = "小明";
        // Goes through CacheUtil, so the user reaches both levels; after evictAll the getter must
        // fall back to disk.
        CacheUtil.put_UserCenter_UserInfo(user);
        // The session as Register and ForgetPassword store it, straight to the disk level.
        CacheUtil.aChacheDefault.put("SessionId", "abc123");

        CacheUtil.lruCache.evictAll();
        assertEquals("小明", CacheUtil.get_UserCenter_UserInfo().nickname);
        assertEquals("abc123", CacheUtil.get_UserCenter_SessionId());

        // Removal must reach both levels. The second evictAll shows the disk copy is gone too, not
        // only the memory one.
        CacheUtil.remove_UserCenter_SessionId();
        assertNull(CacheUtil.get_UserCenter_SessionId());
        CacheUtil.lruCache.evictAll();
        assertNull(CacheUtil.get_UserCenter_SessionId());
    }
}
