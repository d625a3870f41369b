package com.quavoto.baby.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flat text encoding: a list is "L" plus items that each end in "#", and a map is "M" plus
 * "key#value|" entries. For example [a, b] gives "La#b#" and {k=v} gives "Mk#v|".
 */
public class NestedStringCodec {

    /**
     * 将List类的对象转为String
     */
    public static String encodeList(List<?> elements){
        StringBuffer codedStr = new StringBuffer();
        if(elements!=null && elements.size()>0){
            for(int i=0;i<elements.size();i++){
                // Null items and the literal empty string are skipped and leave no separator.
                if(elements.get(i)!=null && elements.get(i)!=""){
                    if(elements.get(i) instanceof List){
                        codedStr.append(encodeList((List)elements.get(i)));
                        codedStr.append("#");
                    }
                    else if(elements.get(i) instanceof Map){
                        codedStr.append(encodeMap((Map)elements.get(i)));
                        codedStr.append("#");
                    }
                    else{
                        codedStr.append(elements.get(i));
                        codedStr.append("#");
                    }
                }
            }
        }
        return "L"+codedStr.toString();
    }
    /**
     * 将Map类的对象转为String
     */
    public static String encodeMap(Map<?,?> elements){
        StringBuffer codedStr = new StringBuffer();
        // Entries with a null key are skipped; a null value throws at toString().
        for (Object key: elements.keySet()) {
            if(key!=null){
                Object value = elements.get(key);
                if(value instanceof List){
                    codedStr.append(key.toString()+"#"+encodeList((List)value));
                    codedStr.append("|");
                }
                else if(value instanceof Map){
                    codedStr.append(key.toString()+"#"+encodeMap((Map)value));
                    codedStr.append("|");
                }
                else{
                    codedStr.append(key.toString()+"#"+value.toString());
                    codedStr.append("|");
                }
            }
        }
        return "M"+codedStr.toString();
    }
    /**
     * 将String 转为 Map<String,Object>
     */
    public static Map<String,Object> decodeMap(String srcStr){
        if(srcStr!=null && !srcStr.equals("")){
            // Drops the leading type letter; null or empty input yields null.
            srcStr = srcStr.substring(1);
        }
        else{
            return null;
        }

        Map<String,Object> elements = new HashMap<String,Object>();
        String[] mapElements = srcStr.split("\\|");
        for(String ele : mapElements){
            String[] keyValuePair = ele.split("#");
            // Pieces without a "#" are dropped, and only the text between the first and second "#"
            // becomes the value.
            if(keyValuePair.length>=2){
                String key = keyValuePair[0];
                String value = keyValuePair[1];
                // The first letter of a value picks its type, so a plain string starting with "M"
                // or "L" is decoded as a nested map or list.
                if(value.charAt(0)=='M'){
                    elements.put(key, decodeMap(value));
                }
                else if(value.charAt(0)=='L'){
                    elements.put(key, decodeList(value));
                }
                else{
                    elements.put(key, value);
                }
            }
        }
        return elements;
    }
    /**
     * 将String 转为 List<Object>
     */
    public static List<Object> decodeList(String srcStr){
        if(srcStr!=null && !srcStr.equals("")){
            srcStr = srcStr.substring(1);
        }
        else{
            return null;
        }

        List<Object> elements = new ArrayList<Object>();
        // split drops trailing empty strings, so "La#b#" yields [a, b].
        String[] listElements = srcStr.split("#");
        for(String ele : listElements){
            if(ele.charAt(0)=='M'){
                elements.add(decodeMap(ele));
            }
            else if(ele.charAt(0)=='L'){
                elements.add(decodeList(ele));
            }
            else{
                elements.add(ele);
            }
        }
        return elements;
    }
}
