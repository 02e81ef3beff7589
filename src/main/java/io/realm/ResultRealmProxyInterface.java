package io.realm;

/**
 * Declares Realm accessor pairs for an operation result: its error state, message and number.
 */
public interface ResultRealmProxyInterface {
    /**
     * ErrorState is a boxed Boolean, so unlike the int ErrorNumber it can be null. Unboxing a null
     * value throws NullPointerException.
     */
    public Boolean realmGet$ErrorState();
    public void realmSet$ErrorState(Boolean value);
    public String realmGet$ErrorMessage();
    public void realmSet$ErrorMessage(String value);
    public int realmGet$ErrorNumber();
    public void realmSet$ErrorNumber(int value);
}
