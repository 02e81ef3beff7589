/*
 * Static helpers around the app's local Realm database: one opens and one closes a connection,
 * others read cached records, and others write server responses (MultipleObjectHeader and
 * SingleObjectHeader) into model objects. No connection is held here; every data method takes a
 * Realm from the caller, and most check isClosed first, doing nothing or returning null or 0 when
 * it is closed. Each write runs inside its own begin/commit transaction, except
 * SaveApplicationConfiguration, which can join one already open. SystemActivity and User are kept
 * as single rows, while cart lines in CartProducts are keyed by product code plus unit.
 */
package com.quavitec.alnassij.Utilities;

import com.quavitec.alnassij.DataBase.BankList;
import com.quavitec.alnassij.DataBase.CartProducts;
import com.quavitec.alnassij.DataBase.Cities;
import com.quavitec.alnassij.DataBase.CustomerActivities;
import com.quavitec.alnassij.DataBase.GeoLocation;
import com.quavitec.alnassij.DataBase.GroupsAllLevels;
import com.quavitec.alnassij.DataBase.SystemActivity;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.ServerConnection.ApplicationConfiguration;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.SingleObjectHeader;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class DatabaseHelper {

    /**
     * A default-file configuration is built on each call, and deleteRealmIfMigrationNeeded means a
     * schema change wipes the stored data (user, cart, cached lists) instead of migrating it. Each
     * returned instance should be released through CloseConnection.
     */
    public static Realm OpenConnection() {
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        return Realm.getInstance(realmConfiguration);
    }

    /**
     * The isClosed guard lets callers close twice without error; once closed, any RealmResults or
     * objects read through this instance can no longer be used.
     */
    public static void CloseConnection(Realm mRealm) {
        if (!mRealm.isClosed())
            mRealm.close();
    }

    /**
     * Read helpers like this return live results tied to the passed Realm, or null when it is
     * closed, so callers must check for null.
     */
    public static RealmResults<BankList> getBankList(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(BankList.class).findAll();
        } else
            return null;
    }

    public static RealmResults<CustomerActivities> getCustomerActivities(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(CustomerActivities.class).findAll();
        } else
            return null;
    }

    /**
     * SystemActivity is kept as a single row; this returns the first one, or null if none was
     * saved yet.
     */
    public static SystemActivity getSystemActivity(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(SystemActivity.class).findFirst();
        } else
            return null;
    }

    /**
     * Upserts the single SystemActivity row: the first row is reused or created, then its fields
     * are overwritten from the server header inside one transaction.
     */
    public static void SaveSystemActivity(Realm Connection, MultipleObjectHeader TempSystemActivity) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            SystemActivity mSystemActivity = Connection.where(SystemActivity.class).findFirst();
            if (mSystemActivity == null) {
                mSystemActivity = Connection.createObject(SystemActivity.class);
            }
            mSystemActivity.setName(TempSystemActivity.getName());
            // The image path comes from the header's terms path field.
            mSystemActivity.setImagePath(TempSystemActivity.getTermsPath());
            mSystemActivity.setCode(TempSystemActivity.getCode());
            mSystemActivity.setYear(TempSystemActivity.getYear());
            Connection.commitTransaction();
        }
    }

    /**
     * Each header becomes a new unmanaged BankList copied in with copyToRealmOrUpdate, which
     * matches rows by the model's primary key: existing banks are overwritten, new ones added, and
     * banks missing from TempList stay in the database. An empty list commits an empty
     * transaction.
     */
    public static void SaveBankList(Realm Connection, List<MultipleObjectHeader> TempList) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            for (int i = 0; i < TempList.size(); i++) {
                BankList m = new BankList();
                m.setName(TempList.get(i).getName());
                m.setCode(TempList.get(i).getCode());
                m.setAccountCode(TempList.get(i).getAccountCode());
                Connection.copyToRealmOrUpdate(m);
            }
            Connection.commitTransaction();
        }
    }

    /**
     * Same upsert pattern as SaveBankList, with only name and code; activities absent from
     * TempList are not removed.
     */
    public static void SaveCustomerActivities(Realm Connection, List<MultipleObjectHeader> TempList) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            for (int i = 0; i < TempList.size(); i++) {
                CustomerActivities m = new CustomerActivities();
                m.setName(TempList.get(i).getName());
                m.setCode(TempList.get(i).getCode());
                Connection.copyToRealmOrUpdate(m);
            }
            Connection.commitTransaction();
        }
    }

    /**
     * Keeps one User row: the first one found is overwritten, otherwise one is created, so saving
     * a new user replaces the previous profile.
     */
    public static void SaveUser(Realm Connection, SingleObjectHeader TempObject) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            User m = Connection.where(User.class).findFirst();
            if (m == null) {
                m = Connection.createObject(User.class);
            }
            m.setEmail(TempObject.getEmail());
            // The header's Code field is stored as the mobile number.
            m.setMobileNumber(TempObject.getCode());
            // The password is not kept on the device: nothing reads it back
            m.setPassword(null);
            m.setName(TempObject.getName());
            m.setCityCode(TempObject.getCityCode());
            m.setCountryCode(TempObject.getCountryCode());
            m.setActivityType(TempObject.getActivityType());
            m.setBranchNumber(TempObject.getBranchNumber());
            m.setCompanyName(TempObject.getCompanyName());
            m.setImagePath(TempObject.getImagePath());
            m.setAddress(TempObject.getAddress());
            m.setTelephone(TempObject.getTelephone());
            m.setCALC_VAT_AMT_TYPE(TempObject.getCALC_VAT_AMT_TYPE());
            m.setDiscountOffer(TempObject.getDiscountOffer());
            m.setShowOldPrice(TempObject.getShowOldPrice());
            m.setUseTax(TempObject.getUseTax());
            m.setCurrencyCode(TempObject.getCurrencyCode());
            m.setWareHouseCode(TempObject.getWareHouseCode());
            m.setUserID(TempObject.getUserID());
            Connection.commitTransaction();
        }
    }

    /**
     * Replaces the whole GeoLocation table, but only when Geolist has entries; a null or empty
     * list leaves the old rows and commits an empty transaction.
     */
    public static void SaveGeoLocations(Realm Connection, List<MultipleObjectHeader> Geolist) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            if (Geolist != null && Geolist.size() > 0) {
                if (Connection.where(GeoLocation.class).findAll() != null) {
                    // Deletion and inserts share one transaction, so the table is committed only
                    // in its fully rebuilt state.
                    Connection.delete(GeoLocation.class);
                }
                for (int i = 0; i < Geolist.size(); i++) {
                    // Rows are created directly as managed objects, so each loop pass adds a row
                    // even if the same location was sent twice.
                    GeoLocation m = Connection.createObject(GeoLocation.class);
                    m.setCountryCode(Geolist.get(i).getCountryCode());
                    m.setGeoArabicName(Geolist.get(i).getGeoArabicName());
                    m.setCityCode(Geolist.get(i).getCityCode());
                    m.setGeoForeignName(Geolist.get(i).getForeignName());
                    m.setProvincyCode(Geolist.get(i).getProvincyCode());
                    m.setRegionCode(Geolist.get(i).getRegionCode());
                    m.setGeoType(Geolist.get(i).getGeoType());
                }
            }
            Connection.commitTransaction();
        }
    }

    /**
     * mCartProducts must be a managed object of this same Realm; a null product or a closed
     * connection makes this a no-op.
     */
    public static void DeleteProductFromCart(CartProducts mCartProducts, Realm Connection) {
        if (!Connection.isClosed() && mCartProducts != null) {
            Connection.beginTransaction();
            mCartProducts.deleteFromRealm();
            Connection.commitTransaction();
        }
    }

    /**
     * Returns every cart line as live results, which reflect later AddToCart,
     * DeleteProductFromCart or ClearCart changes.
     */
    public static RealmResults<CartProducts> getCartProducts(Realm Connection) {
        if (!Connection.isClosed()) {
            if (Connection.where(CartProducts.class).findAll() != null) {

                return Connection.where(CartProducts.class).findAll();
            } else
                return null;
        } else
            return null;
    }

    public static RealmResults<GeoLocation> getCountries(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(GeoLocation.class).equalTo("GeoType", "1").findAll();
        } else
            return null;
    }

    public static RealmResults<GeoLocation> getRegions(Realm Connection, String CountryCode) {
        if (!Connection.isClosed()) {
            return Connection.where(GeoLocation.class).equalTo("GeoType", "3").equalTo("CountryCode", CountryCode).findAll();
        } else
            return null;
    }

    /**
     * Every city in list gets the same CountryCode argument and is upserted by primary key; cities
     * already stored for other countries are left untouched.
     */
    public static void SaveCities(Realm Connection, List<MultipleObjectHeader> list, String CountryCode) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String CityCode = list.get(i).getCode();
                    String CityName = list.get(i).getName();
                    Cities mCities = new Cities();
                    mCities.setCityCode(CityCode);
                    mCities.setCityName(CityName);
                    mCities.setCountryCode(CountryCode);
                    Connection.copyToRealmOrUpdate(mCities);
                }
            }
            Connection.commitTransaction();
        }
    }

    /**
     * Counts cart rows, not units: a cart with one product at quantity 3 and another at quantity 4
     * returns 2.
     */
    public static int getCartQuantity(Realm Connection) {
        if (!Connection.isClosed()) {
            if (Connection.where(CartProducts.class).findAll() != null) {
                return Connection.where(CartProducts.class).findAll().size();
            } else
                return 0;
        } else
            return 0;
    }

    /**
     * Looks up the cart line by product code and unit together, the same key AddToCart uses, so
     * one product in two units has two separate lines.
     */
    public static CartProducts getCartProduct(Realm Connection, MultipleObjectHeader data) {
        if (!Connection.isClosed()) {
            return Connection.where(CartProducts.class).equalTo("Code", data.getCode()).equalTo("Unit", data.getProductUnit()).findFirst();
        } else
            return null;
    }

    /**
     * Quantity replaces the stored amount rather than adding to it: adding code A in unit "box"
     * with 2, then again with 5, leaves one line with QuantityRequired 5. All other fields are
     * refreshed from data, so the line keeps the latest price sent.
     */
    public static void AddToCart(Realm Connection, MultipleObjectHeader data, int Quantity) {
        if (!Connection.isClosed()) {
            Connection.beginTransaction();
            CartProducts mCartProduct = Connection.where(CartProducts.class).equalTo("Code", data.getCode()).equalTo("Unit", data.getProductUnit()).findFirst();
            if (mCartProduct == null) {
                mCartProduct = Connection.createObject(CartProducts.class);
            }
            mCartProduct.setCode(data.getCode());
            mCartProduct.setGroupCode(data.getProductGroupCode());
            mCartProduct.setName(data.getName());
            mCartProduct.setBorchureLink(data.getProductBorchureLink());
            mCartProduct.setDescription(data.getProductDescription());
            mCartProduct.setDiscountPercentage(data.getProductDiscountPercentage());
            mCartProduct.setImage(data.getProductImage());
            mCartProduct.setMainGroupCode(data.getProductMainGroupCode());
            mCartProduct.setOldPrice(data.getProductOldPrice());
            mCartProduct.setSubGroupCode(data.getProductSubGroupCode());
            mCartProduct.setTax(data.getProductTax());
            mCartProduct.setUnit(data.getProductUnit());
            mCartProduct.setYouTubeLink(data.getProductYouTubeLink());
            mCartProduct.setQuantityRequired(Quantity);
            mCartProduct.setPrice(data.getProductPrice());
            Connection.commitTransaction();
        }
    }

    /**
     * Returns the single stored user, or null if none is saved or the connection is closed.
     */
    public static User getUser(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(User.class).findFirst();
        } else {
            return null;
        }
    }


    /**
     * The transaction is opened only when at least one cart row exists, so clearing an empty cart
     * writes nothing.
     */
    public static void ClearCart(Realm Connection) {
        if (!Connection.isClosed()) {
            if (Connection.where(CartProducts.class).findFirst() != null) {
                Connection.beginTransaction();
                Connection.where(CartProducts.class).findAll().deleteAllFromRealm();
                Connection.commitTransaction();
            }
        }
    }

    /**
     * Removes the first User row, which SaveUser keeps as the only one.
     */
    public static void ClearUser(Realm Connection) {
        if (Connection.where(User.class).findFirst() != null) {
            Connection.beginTransaction();
            Connection.where(User.class).findFirst().deleteFromRealm();
            Connection.commitTransaction();
        }
    }

    /**
     * Writes the configuration list from TempObj by primary key. If the caller already has a
     * transaction open, this joins it instead of calling beginTransaction again, which Realm
     * rejects while a transaction is active; the commit below then also ends the caller's
     * transaction.
     */
    public static void SaveApplicationConfiguration(Realm Connection, SingleObjectHeader TempObj) {
        if (!Connection.isClosed()) {
            if (!Connection.isInTransaction()) {
                Connection.beginTransaction();
            }
            Connection.copyToRealmOrUpdate(TempObj.getApplicationConfigurationList());
            Connection.commitTransaction();
        }
    }

    /**
     * Only rows whose Hide field is the string "0" are returned, ordered by ascending Order.
     */
    public static RealmResults<ApplicationConfiguration> getApplicationConfiguration(Realm Connection) {
        if (!Connection.isClosed()) {
            return Connection.where(ApplicationConfiguration.class).equalTo("Hide", "0").findAllSorted("Order", Sort.ASCENDING);
        } else
            return null;
    }

    /**
     * Same filter and order as getApplicationConfiguration, further limited to rows with ID below
     * 5.
     */
    public static RealmResults<ApplicationConfiguration> getUsedMachinceApplicationConfiguration(Realm Connection) {
        if (!Connection.isClosed())
            return Connection.where(ApplicationConfiguration.class).equalTo("Hide", "0").lessThan("ID", 5).findAllSorted("Order", Sort.ASCENDING);
        else
            return null;
    }


    /**
     * GroupItem's level is found from the first of GroupCode, MainGroupCode, SubGroupCode and
     * AssistantGroupCode that equals "-1"; its own Code is put into that slot and the other slots
     * are copied, which selects its direct children. Example: a top-level item with Code "7" and
     * all four fields "-1" queries GroupCode 7 with the rest "-1"; a child with GroupCode "7",
     * Code "12" and the rest "-1" then queries GroupCode 7, MainGroupCode 12. When none of the
     * four is "-1", null is returned, as for a closed connection.
     */
    public static RealmList<GroupsAllLevels> getGroupsLevel(Realm Connection, GroupsAllLevels GroupItem) {
        RealmList<GroupsAllLevels> list = null;
        if (!Connection.isClosed()) {
            RealmResults<GroupsAllLevels> mRealmResult;
            if (GroupItem.getGroupCode().equalsIgnoreCase("-1")) {
                mRealmResult = Connection.where(GroupsAllLevels.class)
                        .equalTo("GroupCode", GroupItem.getCode())
                        .equalTo("MainGroupCode", GroupItem.getMainGroupCode())
                        .equalTo("SubGroupCode", GroupItem.getSubGroupCode())
                        .equalTo("AssistantGroupCode", GroupItem.getAssistantGroupCode()).findAll();
            } else if (GroupItem.getMainGroupCode().equalsIgnoreCase("-1")) {
                mRealmResult = Connection.where(GroupsAllLevels.class)
                        .equalTo("GroupCode", GroupItem.getGroupCode())
                        .equalTo("MainGroupCode", GroupItem.getCode())
                        .equalTo("SubGroupCode", GroupItem.getSubGroupCode())
                        .equalTo("AssistantGroupCode", GroupItem.getAssistantGroupCode()).findAll();
            } else if (GroupItem.getSubGroupCode().equalsIgnoreCase("-1")) {
                mRealmResult = Connection.where(GroupsAllLevels.class)
                        .equalTo("GroupCode", GroupItem.getGroupCode())
                        .equalTo("MainGroupCode", GroupItem.getMainGroupCode())
                        .equalTo("SubGroupCode", GroupItem.getCode())
                        .equalTo("AssistantGroupCode", GroupItem.getAssistantGroupCode()).findAll();
            } else if (GroupItem.getAssistantGroupCode().equalsIgnoreCase("-1")) {
                mRealmResult = Connection.where(GroupsAllLevels.class)
                        .equalTo("GroupCode", GroupItem.getGroupCode())
                        .equalTo("MainGroupCode", GroupItem.getMainGroupCode())
                        .equalTo("SubGroupCode", GroupItem.getSubGroupCode())
                        .equalTo("AssistantGroupCode", GroupItem.getCode()).findAll();
            } else {
                return list;
            }
            // Results are copied into a standalone RealmList, matching getMainGroupsLevel's return
            // type; it still holds the managed objects, so they become unusable once the Realm
            // closes.
            list = new RealmList<>();
            list.addAll(mRealmResult.subList(0, mRealmResult.size()));
        } else
            return list;
        return list;
    }

    /**
     * Top-level groups are the rows with all four parent codes set to "-1"; their Code values fill
     * the first "-1" slot when getGroupsLevel looks up the next level. Returns null if the
     * connection is closed.
     */
    public static RealmList<GroupsAllLevels> getMainGroupsLevel(Realm Connection) {
        RealmList<GroupsAllLevels> list = null;
        if (!Connection.isClosed()) {
            RealmResults<GroupsAllLevels> mRealmResult;
                mRealmResult = Connection.where(GroupsAllLevels.class)
                        .equalTo("GroupCode", "-1")
                        .equalTo("MainGroupCode", "-1")
                        .equalTo("SubGroupCode", "-1")
                        .equalTo("AssistantGroupCode", "-1").findAll();
        list = new RealmList<>();
        list.addAll(mRealmResult.subList(0, mRealmResult.size()));
        } else
            return list;
        return list;
    }
}
