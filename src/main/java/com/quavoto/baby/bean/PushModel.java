/*
 * Serializable holder for a single string, gourl, exposed through a getter and a setter.
 */
package com.quavoto.baby.bean;

import java.io.Serializable;

public class PushModel implements Serializable
{
    String gourl;
    public String getGourl()
    {
        return gourl;
    }

    public void setGourl(String gourl)
    {
        this.gourl = gourl;
    }
}
