/* Stand-in for umeng socialize's EntityPool (not served): the share entities by key. */
package com.umeng.socialize.controller.impl;

import com.umeng.socialize.bean.ShareEntity;

import java.util.HashMap;
import java.util.Map;

public class EntityPool {

    public static Map<String, ShareEntity> entities = new HashMap<String, ShareEntity>();
}
