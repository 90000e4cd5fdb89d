package app.resources;

/**
 * Each field is a fixed int, kept in ascending order of value. The fields are not final, so the
 * compiler never inlines them, and code anywhere can reassign them at run time. Nothing shown here
 * checks that a value is valid before it reaches a lookup such as getStringById.
 */
public abstract class StringIds {
    /**
     * The values have gaps, so no field can be derived from a neighbour by adding one. Each value
     * must be kept exactly as written.
     */
    public static int string1 = 2131099688;
    public static int string2 = 2131099739;
    public static int string3 = 2131099743;
    public static int string4 = 2131099744;
    public static int string5 = 2131099745;
    public static int string6 = 2131099746;
    public static int string7  = 2131099747;
    public static int string8  = 2131099793;
    public static int string9  = 2131099810;
    public static int string10 = 2131099811;
    public static int string11 = 2131099826;
    public static int string12 = 2131099890;
    public static int string13 = 2131100136;
    public static int string14 = 2131100138;
    public static int string15 = 2131100139;
    public static int string16 = 2131100140;
    public static int string17 = 2131100142;
    public static int string18 = 2131100143;
    public static int string19 = 2131100144;
    public static int string20 = 2131100145;
    public static int string21 = 2131100148;
    public static int string22 = 2131100153;
    public static int string23 = 2131100154;
    public static int string24 = 2131100156;
    public static int string25 = 2131100157;
    public static int string26 = 2131100158;
    public static int string27 = 2131100159;
    public static int string28 = 2131100160;
    public static int string29 = 2131100165;
    public static int string30 = 2131100166;
    public static int string31 = 2131100171;
    public static int string32 = 2131100173;
    /**
     * The gap in values before this field is wider than elsewhere in the list.
     */
    public static int string33 = 2131100787;
    public static int string34 = 2131100892;
    public static int string35 = 2131100893;
    public static int string36 = 2131100894;
    public static int string37 = 2131100895;
    public static int string38 = 2131100896;
    public static int string39 = 2131100897;
    public static int string40 = 2131100898;
    public static int string41 = 2131100899;
    public static int string42 = 2131100900;
    public static int string43 = 2131100901;
    public static int string44 = 2131100902;
    public static int string45 = 2131100903;
    public static int string46 = 2131100904;
    public static int string47 = 2131100905;
    public static int string48 = 2131100906;
    public static int string49 = 2131100907;
    public static int string50 = 2131100908;
    public static int string51 = 2131100909;
    public static int string52 = 2131100910;
    public static int string53 = 2131100911;
    /**
     * From here to string68, the values run consecutively.
     */
    public static int string54 = 2131101265;
    public static int string55 = 2131101266;
    public static int string56 = 2131101267;
    public static int string57 = 2131101268;
    public static int string58 = 2131101269;
    public static int string59 = 2131101270;
    public static int string60 = 2131101271;
    public static int string61 = 2131101272;
    public static int string62 = 2131101273;
    public static int string63 = 2131101274;
    public static int string64 = 2131101275;
    public static int string65 = 2131101276;
    public static int string66 = 2131101277;
    public static int string67 = 2131101278;
    public static int string68 = 2131101279;
    public static int string69 = 2131101283;
    public static int string70 = 2131101288;
    public static int string71 = 2131101321;
    public static int string72 = 2131101323;
    public static int string73 = 2131101324;
    public static int string74 = 2131101334;
    public static int string75 = 2131101337;
    public static int string76 = 2131101338;
    public static int string77 = 2131101348;
    public static int string78 = 2131101357;
    /**
     * Named fields read by UsState, a name and a postal code per entry; each equals its R field.
     */
    public static int resIdUnknown = com.jimmyjohns.R.string.resIdUnknown;
    public static int resIdUk = com.jimmyjohns.R.string.resIdUk;
    public static int resIdAlabama = com.jimmyjohns.R.string.resIdAlabama;
    public static int resIdAl = com.jimmyjohns.R.string.resIdAl;
    public static int resIdAlaska = com.jimmyjohns.R.string.resIdAlaska;
    public static int resIdAk = com.jimmyjohns.R.string.resIdAk;
    public static int resIdArizona = com.jimmyjohns.R.string.resIdArizona;
    public static int resIdAz = com.jimmyjohns.R.string.resIdAz;
    public static int resIdArkansas = com.jimmyjohns.R.string.resIdArkansas;
    public static int resIdAr = com.jimmyjohns.R.string.resIdAr;
    public static int resIdCalifornia = com.jimmyjohns.R.string.resIdCalifornia;
    public static int resIdCa = com.jimmyjohns.R.string.resIdCa;
    public static int resIdColorado = com.jimmyjohns.R.string.resIdColorado;
    public static int resIdCo = com.jimmyjohns.R.string.resIdCo;
    public static int resIdConnecticut = com.jimmyjohns.R.string.resIdConnecticut;
    public static int resIdCt = com.jimmyjohns.R.string.resIdCt;
    public static int resIdDelaware = com.jimmyjohns.R.string.resIdDelaware;
    public static int resIdDe = com.jimmyjohns.R.string.resIdDe;
    public static int resIdDistrictOfColumbia = com.jimmyjohns.R.string.resIdDistrictOfColumbia;
    public static int resIdDc = com.jimmyjohns.R.string.resIdDc;
    public static int resIdFlorida = com.jimmyjohns.R.string.resIdFlorida;
    public static int resIdFl = com.jimmyjohns.R.string.resIdFl;
    public static int resIdGeorgia = com.jimmyjohns.R.string.resIdGeorgia;
    public static int resIdGa = com.jimmyjohns.R.string.resIdGa;
    public static int resIdHawaii = com.jimmyjohns.R.string.resIdHawaii;
    public static int resIdHi = com.jimmyjohns.R.string.resIdHi;
    public static int resIdIdaho = com.jimmyjohns.R.string.resIdIdaho;
    public static int resIdId = com.jimmyjohns.R.string.resIdId;
    public static int resIdIllinois = com.jimmyjohns.R.string.resIdIllinois;
    public static int resIdIl = com.jimmyjohns.R.string.resIdIl;
    public static int resIdIndiana = com.jimmyjohns.R.string.resIdIndiana;
    public static int resIdIn = com.jimmyjohns.R.string.resIdIn;
    public static int resIdIowa = com.jimmyjohns.R.string.resIdIowa;
    public static int resIdIa = com.jimmyjohns.R.string.resIdIa;
    public static int resIdKansas = com.jimmyjohns.R.string.resIdKansas;
    public static int resIdKs = com.jimmyjohns.R.string.resIdKs;
    public static int resIdKentucky = com.jimmyjohns.R.string.resIdKentucky;
    public static int resIdKy = com.jimmyjohns.R.string.resIdKy;
    public static int resIdLouisiana = com.jimmyjohns.R.string.resIdLouisiana;
    public static int resIdLa = com.jimmyjohns.R.string.resIdLa;
    public static int resIdMaine = com.jimmyjohns.R.string.resIdMaine;
    public static int resIdMe = com.jimmyjohns.R.string.resIdMe;
    public static int resIdMaryland = com.jimmyjohns.R.string.resIdMaryland;
    public static int resIdMd = com.jimmyjohns.R.string.resIdMd;
    public static int resIdMassachusetts = com.jimmyjohns.R.string.resIdMassachusetts;
    public static int resIdMa = com.jimmyjohns.R.string.resIdMa;
    public static int resIdMichigan = com.jimmyjohns.R.string.resIdMichigan;
    public static int resIdMi = com.jimmyjohns.R.string.resIdMi;
    public static int resIdMinnesota = com.jimmyjohns.R.string.resIdMinnesota;
    public static int resIdMn = com.jimmyjohns.R.string.resIdMn;
    public static int resIdMississippi = com.jimmyjohns.R.string.resIdMississippi;
    public static int resIdMs = com.jimmyjohns.R.string.resIdMs;
    public static int resIdMissouri = com.jimmyjohns.R.string.resIdMissouri;
    public static int resIdMo = com.jimmyjohns.R.string.resIdMo;
    public static int resIdMontana = com.jimmyjohns.R.string.resIdMontana;
    public static int resIdMt = com.jimmyjohns.R.string.resIdMt;
    public static int resIdNebraska = com.jimmyjohns.R.string.resIdNebraska;
    public static int resIdNe = com.jimmyjohns.R.string.resIdNe;
    public static int resIdNevada = com.jimmyjohns.R.string.resIdNevada;
    public static int resIdNv = com.jimmyjohns.R.string.resIdNv;
    public static int resIdNewHampshire = com.jimmyjohns.R.string.resIdNewHampshire;
    public static int resIdNh = com.jimmyjohns.R.string.resIdNh;
    public static int resIdNewJersey = com.jimmyjohns.R.string.resIdNewJersey;
    public static int resIdNj = com.jimmyjohns.R.string.resIdNj;
    public static int resIdNewMexico = com.jimmyjohns.R.string.resIdNewMexico;
    public static int resIdNm = com.jimmyjohns.R.string.resIdNm;
    public static int resIdNewYork = com.jimmyjohns.R.string.resIdNewYork;
    public static int resIdNy = com.jimmyjohns.R.string.resIdNy;
    public static int resIdNorthCarolina = com.jimmyjohns.R.string.resIdNorthCarolina;
    public static int resIdNc = com.jimmyjohns.R.string.resIdNc;
    public static int resIdNorthDakota = com.jimmyjohns.R.string.resIdNorthDakota;
    public static int resIdNd = com.jimmyjohns.R.string.resIdNd;
    public static int resIdOhio = com.jimmyjohns.R.string.resIdOhio;
    public static int resIdOh = com.jimmyjohns.R.string.resIdOh;
    public static int resIdOklahoma = com.jimmyjohns.R.string.resIdOklahoma;
    public static int resIdOk = com.jimmyjohns.R.string.resIdOk;
    public static int resIdOregon = com.jimmyjohns.R.string.resIdOregon;
    public static int resIdOr = com.jimmyjohns.R.string.resIdOr;
    public static int resIdPennsylvania = com.jimmyjohns.R.string.resIdPennsylvania;
    public static int resIdPa = com.jimmyjohns.R.string.resIdPa;
    public static int resIdRhodeIsland = com.jimmyjohns.R.string.resIdRhodeIsland;
    public static int resIdRi = com.jimmyjohns.R.string.resIdRi;
    public static int resIdSouthCarolina = com.jimmyjohns.R.string.resIdSouthCarolina;
    public static int resIdSc = com.jimmyjohns.R.string.resIdSc;
    public static int resIdSouthDakota = com.jimmyjohns.R.string.resIdSouthDakota;
    public static int resIdSd = com.jimmyjohns.R.string.resIdSd;
    public static int resIdTennessee = com.jimmyjohns.R.string.resIdTennessee;
    public static int resIdTn = com.jimmyjohns.R.string.resIdTn;
    public static int resIdTexas = com.jimmyjohns.R.string.resIdTexas;
    public static int resIdTx = com.jimmyjohns.R.string.resIdTx;
    public static int resIdUtah = com.jimmyjohns.R.string.resIdUtah;
    public static int resIdUt = com.jimmyjohns.R.string.resIdUt;
    public static int resIdVermont = com.jimmyjohns.R.string.resIdVermont;
    public static int resIdVt = com.jimmyjohns.R.string.resIdVt;
    public static int resIdVirginia = com.jimmyjohns.R.string.resIdVirginia;
    public static int resIdVa = com.jimmyjohns.R.string.resIdVa;
    public static int resIdWashington = com.jimmyjohns.R.string.resIdWashington;
    public static int resIdWa = com.jimmyjohns.R.string.resIdWa;
    public static int resIdWestVirginia = com.jimmyjohns.R.string.resIdWestVirginia;
    public static int resIdWv = com.jimmyjohns.R.string.resIdWv;
    public static int resIdWisconsin = com.jimmyjohns.R.string.resIdWisconsin;
    public static int resIdWi = com.jimmyjohns.R.string.resIdWi;
    public static int resIdWyoming = com.jimmyjohns.R.string.resIdWyoming;
    public static int resIdWy = com.jimmyjohns.R.string.resIdWy;
    public static int resIdArmedForcesAmericas = com.jimmyjohns.R.string.resIdArmedForcesAmericas;
    public static int resIdAa = com.jimmyjohns.R.string.resIdAa;
    public static int resIdArmedForcesEurope = com.jimmyjohns.R.string.resIdArmedForcesEurope;
    public static int resIdAe = com.jimmyjohns.R.string.resIdAe;
    public static int resIdArmedForcesPacific = com.jimmyjohns.R.string.resIdArmedForcesPacific;
    public static int resIdAp = com.jimmyjohns.R.string.resIdAp;
}
