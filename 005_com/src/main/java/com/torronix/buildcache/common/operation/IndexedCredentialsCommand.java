/*
 * Collects a form-style credentials payload whose users arrive as indexed keys such as username[0]
 * and password[0]. The any-setter drops every unknown JSON property into a map, and buildUsers
 * reads the map back by index. The result is exposed as a CacheCredentials that validation
 * cascades into.
 */
package com.torronix.buildcache.common.operation;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.torronix.e.c;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.groups.ConvertGroup;

@c
public final class IndexedCredentialsCommand {

    public a anonymousLevel;

    private Map<String, String> properties = Maps.newHashMap();

    @JsonAnySetter
    public void put(String key, String value) {
        properties.put(key, value);
    }

    @JsonIgnore
    @Valid
    @ConvertGroup(to = com.torronix.ratpack.validation.b.class)
    public CacheCredentials getCacheCredentials() {
        return new CacheCredentials(anonymousLevel, buildUsers());
    }

    private List<CacheUser> buildUsers() {
        List<CacheUser> ret = Lists.newArrayList();

        int i = 0;
        while (true) {
            String username = properties.get("username[" + i + "]");
            String password = properties.get("password[" + i + "]");
            String levelString = properties.get("level[" + i + "]");
            String note = properties.get("note[" + i + "]");
            // The scan stops at the first index with none of the four keys, so a gap ends it: keys
            // for indexes 0 and 2 yield only user 0.
            if (username == null && password == null && levelString == null && note == null) {
                // we reached the end
                break;
            }
            // A missing level stays null, which then fails CacheUser's @NotNull level check.
            a level = levelString == null ? null : a.valueOf(levelString);
            ret.add(new CacheUser(username, password, level, note));
            i++;
        }

        return ret;
    }
}
