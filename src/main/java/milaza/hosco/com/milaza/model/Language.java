package milaza.hosco.com.milaza.model;

/**
 * The app's languages. toString returns the locale code that LocaleHelper stores and applies
 * ("vi" for the default Vietnamese resources, "en" for values-en).
 */
public enum Language {
    VIETNAMESE("vi"),
    ENGLISH("en");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
