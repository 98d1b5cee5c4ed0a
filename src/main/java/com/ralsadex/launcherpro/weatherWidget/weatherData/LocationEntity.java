package com.ralsadex.launcherpro.weatherWidget.weatherData;

/**
 * A city of the weather server: its key (which the conditions are asked by), its name in the
 * asked language and in English, and the canonical key that stands for the same place.
 */
public class LocationEntity {
    public String Key;
    public String LocalizedName;
    public String EnglishName;
    public Details Details;

    public static class Details {
        public String CanonicalLocationKey;

        @Override
        public String toString() {
            return "Details{CanonicalLocationKey=" + CanonicalLocationKey + "}";
        }
    }

    @Override
    public String toString() {
        return "LocationEntity{Key=" + Key + ", LocalizedName=" + LocalizedName + ", EnglishName="
                + EnglishName + ", Details=" + Details + "}";
    }
}
