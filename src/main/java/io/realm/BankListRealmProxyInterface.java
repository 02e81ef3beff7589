/*
 * Declares Realm accessor pairs for a bank list record whose three fields, Code, Name and
 * AccountCode, are all Strings.
 */
package io.realm;

public interface BankListRealmProxyInterface {
    public String realmGet$Code();
    public void realmSet$Code(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$AccountCode();
    public void realmSet$AccountCode(String value);
}
