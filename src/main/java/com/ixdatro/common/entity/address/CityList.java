/*
 * A lazily created singleton that holds a fixed in-memory list of cities and matches free-form
 * address text against their names. The list is built on the first getAllCity call and reused
 * afterwards. getCityByName searches that list, while getCityByNameFromList accepts any list.
 * Matching is by substring, and the first hit in list order wins.
 */
package com.ixdatro.common.entity.address;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CityList {
    private static CityList instance;

    private CityList() {}

    public static CityList getInstance() {
        // Created on the first call and shared afterwards.
        if (instance == null) {
            instance = new CityList();
        }
        return instance;
    }

    private List<City> allCityList;

    public List<City> getAllCity() {
        // Built once. Callers receive this same list object, so anything a caller adds or removes
        // stays for later lookups.
        if (allCityList == null) {
            allCityList = new ArrayList<>();
            // Only the two Chinese entries override components; all the rest keep the default
            // country:my. Entries from Petaling Jaya onward have no coordinates, so their
            // getLatLng returns null. List order decides matches: Petaling Jaya and Shah Alam come
            // before Selangor.
            allCityList.add(new City.Builder().name("Shenzhen", "深圳市").components("country:cn").latLng(22.630315846430022, 114.0394744351529).build());
            allCityList.add(new City.Builder().name("Guangzhou", "广州市").components("country:cn").latLng(23.110637045861505, 113.27825203338902).build());
            allCityList.add(new City.Builder().name("Penang", "槟城", "Pulau Pinang").latLng(5.37260126376955, 100.31313657285227).build());
            allCityList.add(new City.Builder().name("Kedah", "吉打").latLng(5.5181616971011636, 100.58166589635869).build());
            allCityList.add(new City.Builder().name("Kuala Lumpur", "吉隆坡").latLng(3.133284870947165, 101.66397559403708).build());
            allCityList.add(new City.Builder().name("Petaling Jaya", "八打灵再也").build());
            allCityList.add(new City.Builder().name("Perlis", "玻璃市").build());
            allCityList.add(new City.Builder().name("Putrajaya", "布城").build());
            allCityList.add(new City.Builder().name("Terengganu", "登嘉楼").build());
            allCityList.add(new City.Builder().name("Kelantan", "吉兰丹").build());
            allCityList.add(new City.Builder().name("Melaka", "马六甲").build());
            allCityList.add(new City.Builder().name("Labuan", "纳闽").build());
            allCityList.add(new City.Builder().name("Pahang", "彭亨").build());
            allCityList.add(new City.Builder().name("Perak", "霹雳").build());
            allCityList.add(new City.Builder().name("Johore", "柔佛").build());
            allCityList.add(new City.Builder().name("Negeri Sembilan", "森美兰").build());
            allCityList.add(new City.Builder().name("Sabah", "沙巴").build());
            allCityList.add(new City.Builder().name("Sarawak", "砂拉越").build());
            allCityList.add(new City.Builder().name("Shah Alam", "莎阿南").build());
            allCityList.add(new City.Builder().name("Selangor", "雪兰莪").build());
        }
        return allCityList;
    }

    public City getCityByName(String address) {
        return getCityByNameFromList(getAllCity(), address);
    }

    public City getCityByNameFromList(List<City> cityList, String address) {
        // A null list or a null or empty address gives null instead of a match.
        if (cityList == null || TextUtils.isEmpty(address)) {
            return null;
        }
        // Each city is tried against its English, then Chinese, then Malay name, and the first
        // city with any contained name is returned. For "Jalan 1, Petaling Jaya, Selangor",
        // Petaling Jaya is found before Selangor. For "Pulau Pinang", only the third check
        // matches, and it returns Penang. The check is a case-sensitive substring test, so
        // "penang" finds nothing.
        for (City city : cityList) {
            // Empty names are skipped because every string contains the empty string, so a city
            // with an empty name would otherwise match every address.
            if (!TextUtils.isEmpty(city.nameUs) && address.contains(city.nameUs)) {
                return city;
            } else if (!TextUtils.isEmpty(city.nameZh) && address.contains(city.nameZh)) {
                return city;
            } else if (!TextUtils.isEmpty(city.nameMy) && address.contains(city.nameMy)) {
                return city;
            }
        }
        return null;
    }
}
