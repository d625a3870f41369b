/*
 * Serializable holder for a single string value, det, with a getter and a setter.
 */
package com.quavoto.baby.bean;

import java.io.Serializable;

public class NearDate implements Serializable
{
    private String det;

    public String getDet()
    {
        return det;
    }

    public void setDet(String det)
    {
        this.det = det;
    }
}
