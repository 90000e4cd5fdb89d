/*
 * Picks a qualified-segment parser backed by whichever JSON library JsonParserProvider reports as
 * the default, and exposes it as a ConfigParser.
 */
package config;

import com.optimizely.ab.internal.JsonParserProvider;
import com.optimizely.ab.odp.parser.impl.GsonParser;
import com.optimizely.ab.odp.parser.impl.JacksonParser;
import com.optimizely.ab.odp.parser.impl.JsonParser;
import com.optimizely.ab.odp.parser.impl.JsonSimpleParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConfigParserFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigParserFactory.class);

    /**
     * Builds a new parser on each call, chosen by JsonParserProvider.getDefaultParser(). Returns
     * null for any type not listed in the switch.
     */
    public static ConfigParser createParser() {
        ConfigParser parser = null;
        // The default is looked up on each call and is not cached here.
        JsonParserProvider parserType = JsonParserProvider.getDefaultParser();
        switch(parserType) {
            case JSON_CONFIG_PARSER:
                // The method reference binds to one fresh JsonParser, so the returned ConfigParser
                // forwards each parse call to that instance's parseQualifiedSegments.
                parser = new JsonParser()::parseQualifiedSegments;
                break;
            case JSON_SIMPLE_CONFIG_PARSER:
                parser = new JsonSimpleParser()::parseQualifiedSegments;
                break;
            case GSON_CONFIG_PARSER:
                parser = new GsonParser()::parseQualifiedSegments;
                break;
            case JACKSON_CONFIG_PARSER:
                parser = new JacksonParser()::parseQualifiedSegments;
                break;
        }

        // The chosen type is logged even when no case matched and null is returned.
        LOGGER.debug("Using " + parserType.toString() + " parser");

        return parser;
    }

}
