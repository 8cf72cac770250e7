/*
 * Process-wide LiveData that holds the city column the user chose. Views observe it, and the
 * static getters read the current value directly.
 */
package cn.com.elrotor.mobile.common.livedata;

import androidx.lifecycle.MutableLiveData;

/** The city column the user chose; observers follow city changes. */
public class ChangeCityColumnLiveData extends MutableLiveData<ChangeCityColumnLiveData.CityColumn> {
    private static final ChangeCityColumnLiveData INSTANCE = new ChangeCityColumnLiveData();

    /**
     * Private, with a starting value, so getValue never returns null before the first city is set.
     */
    private ChangeCityColumnLiveData() {
        super(new CityColumn("", "", ""));
    }

    public static ChangeCityColumnLiveData getInstance() {
        return INSTANCE;
    }

    /** The class id of the chosen city column. */
    public static String getCurrentCityColumn() {
        // Reads the current value from any thread. Setting a new value with setValue must happen
        // on the main thread.
        return INSTANCE.getValue().columnId;
    }

    /** The chosen city's id for the city-selection page and the AI recommendation. */
    public static String getAdviceId() {
        return INSTANCE.getValue().adviceId;
    }

    public static class CityColumn {
        public final String city;
        public final String columnId;
        public final String adviceId;

        public CityColumn(String city, String columnId, String adviceId) {
            this.city = city;
            this.columnId = columnId;
            this.adviceId = adviceId;
        }
    }
}
