package my.proj.asinha.batman;

class Global{                           //Declaring another global class

    /**
     * Both static and start at 0; one pair serves the whole package.
     */
    public static long begin = 0, end = 0;

}
