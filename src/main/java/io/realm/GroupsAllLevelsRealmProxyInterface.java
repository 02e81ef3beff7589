package io.realm;

/**
 * Declares Realm accessor pairs for one catalogue group at any depth. Level is an int, and the
 * codes of its main, sub, group and assistant parents are held as Strings.
 */
public interface GroupsAllLevelsRealmProxyInterface {
    public String realmGet$Code();
    public void realmSet$Code(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$Title();
    public void realmSet$Title(String value);
    /**
     * Level is stored beside the parent codes. It lets readers tell how deep the group sits
     * without walking the codes.
     */
    public int realmGet$Level();
    public void realmSet$Level(int value);
    public String realmGet$MainGroupCode();
    public void realmSet$MainGroupCode(String value);
    public String realmGet$SubGroupCode();
    public void realmSet$SubGroupCode(String value);
    public String realmGet$GroupCode();
    public void realmSet$GroupCode(String value);
    public String realmGet$AssistantGroupCode();
    public void realmSet$AssistantGroupCode(String value);
    /**
     * BackgroundColor is held as a String, not a parsed colour value.
     */
    public String realmGet$BackgroundColor();
    public void realmSet$BackgroundColor(String value);
}
