/*
 * Key and value strings, set only in the constructor, passed as extra data with success reports.
 */
package com.lorneren.bigdata.behaviour;

public class BehaviourPair {
    private String value;
    private String key;
    public BehaviourPair(String key,String value){
        this.key = key;
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }

    public String getKey(){
        return this.key;
    }

}
