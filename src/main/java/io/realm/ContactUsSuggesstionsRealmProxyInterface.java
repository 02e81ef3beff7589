package io.realm;

/**
 * Declares Realm accessor pairs for a contact suggestion record: an int type plus two String
 * texts, one local and one foreign.
 */
public interface ContactUsSuggesstionsRealmProxyInterface {
    public int realmGet$SuggestionType();
    public void realmSet$SuggestionType(int value);
    public String realmGet$SuggestionLocal();
    public void realmSet$SuggestionLocal(String value);
    public String realmGet$SuggestionForgein();
    public void realmSet$SuggestionForgein(String value);
}
