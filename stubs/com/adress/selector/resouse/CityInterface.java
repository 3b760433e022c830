// Small working replacement for the address selector module's CityInterface: what an AddressSelector lists.
package com.adress.selector.resouse;

/** One place in an AddressSelector list (a province, city, district or town). */
public interface CityInterface {
    String getCityName();

    String getCityId();
}
