package com.quavedor.touch.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

  @Test
  public void formatsDurationsAndParsesThemBack() {
    assertEquals("01:01:05", DateUtils.formatHms(3_665_000));
    assertEquals(3_665_000, DateUtils.parseDurationToMillis("01:01:05"));
    assertEquals(65_000, DateUtils.parseDurationToMillis("01:05"));
  }
}
