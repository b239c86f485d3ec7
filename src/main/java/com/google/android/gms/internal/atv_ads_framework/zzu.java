package com.google.android.gms.internal.atv_ads_framework;

public final class zzu extends zzdh implements zzep {
   static final zzu zzb;
   int zzd;
   String zze = "";
   String zzf = "";

   private zzu() {
   }

   public static zzt zza() {
      return (zzt)zzb.zzo();
   }

   static void access$3900(zzu message, String value) {
      // null check
      value.getClass();
      message.zzd |= 1;
      message.zze = value;
   }

   static void access$4000(zzu message, String value) {
      // null check
      value.getClass();
      message.zzd |= 2;
      message.zzf = value;
   }

   @Override
   protected final Object zze(int method, Object arg0, Object arg1) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return zzu(zzb, "", objects);
      case 3:
         return new zzu();
      case 4:
         return new zzt(null);
      case 5:
         zzu instance = zzb;
         return instance;
      default:
         return null;
      }
   }

   static {
      zzu defaultInstance = new zzu();
      zzb = defaultInstance;
      zzdh.zzx(zzu.class, defaultInstance);
   }
}
