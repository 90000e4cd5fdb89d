package config;

import parsing.ParserType;

import parsers.GsonConfigParser;
import parsers.JacksonConfigParser;
import parsers.JsonConfigParser;
import parsers.JsonSimpleConfigParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConfigParserFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigParserFactory.class);

    /**
     * Builds a new parser on each call, chosen by ParserType.current(). Returns null for any type
     * not listed in the switch.
     */
    public static ConfigParser createParser() {
        ConfigParser parser = null;
        ParserType parserType = ParserType.current();
        switch(parserType) {
            case JSON_CONFIG_PARSER:
                parser = new JsonConfigParser();
                break;
            case JSON_SIMPLE_CONFIG_PARSER:
                parser = new JsonSimpleConfigParser();
                break;
            case GSON_CONFIG_PARSER:
                parser = new GsonConfigParser();
                break;
            case JACKSON_CONFIG_PARSER:
                parser = new JacksonConfigParser();
                break;
        }

        LOGGER.debug("Using " + parserType.toString() + " parser");

        return parser;
    }

}
