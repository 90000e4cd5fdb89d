/*
 * Turns a string into a raw List; ConfigParserFactory supplies the implementations.
 */
package config;

import java.util.List;

public interface ConfigParser {
    List parse(String inputValue);
}
