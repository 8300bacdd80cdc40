package my.proj.asinha.batman;

class Glob{                         //Declaring a global class

   /**
    * Static, so one value is shared package-wide; starts at 0.
    */
   public static int curr = 0;

}
