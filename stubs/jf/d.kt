// Stand-in for the Rokt SDK's font-family provider type (obfuscated jf.d in the vendor SDK).
package jf

interface d
