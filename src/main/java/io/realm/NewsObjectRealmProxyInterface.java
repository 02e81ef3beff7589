package io.realm;

/**
 * Declares Realm accessor pairs for a news item: an int number and type, a description and an
 * image path.
 */
public interface NewsObjectRealmProxyInterface {
    public int realmGet$NewsNumber();
    public void realmSet$NewsNumber(int value);
    public int realmGet$NewsType();
    public void realmSet$NewsType(int value);
    public String realmGet$NewsDescription();
    public void realmSet$NewsDescription(String value);
    public String realmGet$ImagePath();
    public void realmSet$ImagePath(String value);
}
