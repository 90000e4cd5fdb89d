/*
 * Exercises several stateless helpers with plain JUnit and no Android runtime: expiry-date
 * parsing, address formatting, lookup of schedule dates by day, text digesting, and JSON
 * conversion of string lists and maps. Each test calls the helper directly and pins its exact
 * output, so a change in format or in failure behaviour shows up as a mismatch.
 */
package com.welrovan.jimmyjohns.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrovan.jimmyjohns.api.internal.Address;
import com.welrovan.jimmyjohns.api.internal.store.ScheduleDate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.threeten.bp.LocalDate;

public class DataUtilsTest {

    @Test
    public void expiryDatesParseAsMonthAndYear() throws ParseException {
        Calendar c = Calendar.getInstance();
        // The parsed Date is read back through a Calendar because only its year and month are
        // checked; day and time are left unasserted.
        c.setTime(ExpiryDateParser.parseExpiryDate("07/2031"));
        assertEquals(2031, c.get(Calendar.YEAR));
        assertEquals(Calendar.JULY, c.get(Calendar.MONTH));
        // A month of 13 is not rejected but rolls into January of the following year (13/2030
        // gives January 2031), so the parser is lenient about out-of-range months.
        c.setTime(ExpiryDateParser.parseExpiryDate("13/2030"));
        assertEquals(2031, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
    }

    @Test(expected = ParseException.class)
    public void expiryDateWithoutSlashIsRejected() throws ParseException {
        // Without a slash the input cannot be split into month and year, and the parser must throw
        // ParseException rather than return a date.
        ExpiryDateParser.parseExpiryDate("072031");
    }

    @Test
    public void addressesFormatOnlyTheirFilledParts() {
        Address full = new Address.Builder().address1("1 Main St").address2("Apt 2").city("Springfield")
                .state("IL").zipCode("62701").crossStreet("Oak").build();
        assertEquals("1 Main St, Apt 2\nSpringfield, IL 62701\nOak", AddressFormatter.formatFullAddress(full));
        // The bare address has no address2, state or cross street, and the expected text drops
        // each missing part together with its separator, leaving no stray comma or blank line.
        Address bare = new Address.Builder().address1("1 Main St").city("Springfield").zipCode("62701").build();
        assertEquals("1 Main St\nSpringfield, 62701", AddressFormatter.formatFullAddress(bare));
        // The one-line form joins street and city parts with commas and leaves out the cross
        // street.
        assertEquals("1 Main St, Apt 2, Springfield, IL 62701", AddressFormatter.formatStreetAndCity(full));
        assertTrue(new Address().isEmpty());
    }

    @Test
    public void scheduleDatesAreFoundByDate() {
        LocalDate day = LocalDate.of(2026, 3, 1);
        // A null entry leads the list, so the lookup must step over nulls without failing; the
        // match sits at index 2, and a day absent from the list yields -1.
        ArrayList<ScheduleDate> dates = new ArrayList<>(Arrays.asList(null,
                new ScheduleDate(day.minusDays(1), new ArrayList<>()), new ScheduleDate(day, new ArrayList<>())));
        assertEquals(2, ScheduleDateUtils.indexOfScheduleDate(day, dates));
        assertEquals(-1, ScheduleDateUtils.indexOfScheduleDate(day.plusDays(1), dates));
    }

    @Test
    public void digestIsSha256HexOfUtf8() {
        // Compares with a fixed expected digest of "abc", pinning both the algorithm and the
        // lowercase hex form.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", TextDigest.hash("abc"));
    }

    @Test
    public void jsonListsAndMapsRoundTripAndBadJsonGivesEmpty() {
        String json = JsonConverter.INSTANCE.toJson2(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals("[\"a\",\"b\"]", json);
        assertEquals(Arrays.asList("a", "b"), JsonConverter.INSTANCE.fromJsonList(json));
        // Null input gives null in both directions, while unparseable JSON gives an empty list or
        // map instead of an exception.
        assertNull(JsonConverter.INSTANCE.toJson2(null));
        assertNull(JsonConverter.INSTANCE.fromJsonList(null));
        assertEquals(Collections.emptyList(), JsonConverter.INSTANCE.fromJsonList("{oops"));
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        assertEquals(map, JsonConverter.INSTANCE.fromJsonMap(JsonConverter.INSTANCE.mapToJson(map)));
        assertEquals(Collections.emptyMap(), JsonConverter.INSTANCE.fromJsonMap("[1"));
        assertEquals(Collections.emptyMap(), JsonConverter.INSTANCE.fromJsonMap(null));
    }
}
