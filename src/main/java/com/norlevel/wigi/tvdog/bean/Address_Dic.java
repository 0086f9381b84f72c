/*
 * Serializable tree of places: the root holds the top-level Address list, and each Address links
 * down to its own child list and back up to its parent.
 */
package com.norlevel.wigi.tvdog.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Address_Dic implements Serializable {

    public static final String type = "cities";

    public List<Address> addresses = new ArrayList<>();


    public static class Address implements Serializable{
        /**
         * Both id and level stay -1 until assigned.
         */
        public int id = -1;

        public int level = -1;

        public String name = "";

        public String type = "";

        public Address parent;

        public List<Address> addresses = new ArrayList<>();

        public String getPickerViewText(){
            return name;
        }
    }
}
