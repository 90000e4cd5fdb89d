/*
 * Gson deserializer that turns a JSON string into the AddressComponentType constant whose
 * toString() equals it, scanning every constant in declaration order and returning the first
 * match.
 */
package com.welrovan.jimmyjohns.api.geocoding.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.welrovan.jimmyjohns.api.geocoding.models.AddressComponentType;

import java.lang.reflect.Type;
import java.util.EnumSet;

public class AddressComponentTypeAdapter implements JsonDeserializer<AddressComponentType> {
  @Override
  public AddressComponentType deserialize(JsonElement json, Type typeOfT,
                                          JsonDeserializationContext context) {
    // Any exception, such as getAsString failing on a JSON object or array, is swallowed, so the
    // element yields null.
    try {
      String addressComponentTypeString = json.getAsString();
      for (AddressComponentType addressComponentType : EnumSet
          .allOf(AddressComponentType.class))
        if (addressComponentType.toString()
            .equals(addressComponentTypeString))
          return addressComponentType;
    }
    catch (Exception e) {
      // Do nothing
    }

    // Also reached when no constant's toString() matches the input string.
    return null;
  }
}
